/*
 * Renders map tiles that mark each station near the tile with a black dot. getTile builds a
 * TileProjection for the requested x, y and zoom, draws onto a blank bitmap through onDraw, and
 * encodes the bitmap as PNG. onDraw asks MapOverlayDataManager for the items whose Voronoi face
 * bounds meet the tile's padded lat/lng bounds, then projects each item's center into tile pixels
 * with Web Mercator math. The private lock serializes those searches across tile requests on this
 * overlay, and a tile with no matching items comes back as NO_TILE.
 */
package com.ixrotec.autopartage.utils.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.maps.android.geometry.Bounds
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import elrivia.ixrotec.com.voronoi.helpers.callable.OneParamCallable
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import java.io.ByteArrayOutputStream
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

class LowZoomOverlay(
    private val mapOverlayDataManager: MapOverlayDataManager,
    private val displayBlackDot: Boolean = true,
    private val resources: Resources
) : TileProvider {

    /**
     * Held around each data manager search, so tiles requested in parallel through this overlay
     * query it one at a time.
     */
    private val lock = Any()

    /**
     * Keeps the aspect ratio and makes the longer side equal to newSize, e.g. 100x50 with newSize
     * 24 gives ratio 2, width 24 and height 12. The source bitmap is recycled when a new one is
     * produced, so callers must use only the returned bitmap.
     */
    private fun getResizedBitmap(bitmap: Bitmap, newSize: Int): Bitmap {
        var width = bitmap.width
        var height = bitmap.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = newSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = newSize
            width = (height * bitmapRatio).toInt()
        }
        var resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        if (resizedBitmap != bitmap) {
            bitmap.recycle()
        }
        return resizedBitmap
    }

    /**
     * Draws a black dot for each visible station on the tile
     */
    private fun onDraw(canvas: Canvas, tileProjection: TileProjection, zoom: Float): Boolean {
        // Reused as the output buffer for every projected center, so there is no allocation per
        // station.
        val tilePoint = tileProjection.DoublePoint(0.0, 0.0)
        val bounds = tileProjection.tileBounds
        var blackDot = BitmapFactory.decodeResource(this@LowZoomOverlay.resources, R.drawable.ic_black_dot)
        // The dot shrinks with tile zoom: 24 px above 11 up to 12, then 18, then 12, and 8 at zoom
        // 9 and below. Above 12 the drawable keeps its decoded size.
        if (zoom > 11 && zoom <= 12) {
            blackDot = getResizedBitmap(blackDot, 24)
        } else if (zoom > 10 && zoom <= 11) {
            blackDot = getResizedBitmap(blackDot, 18)
        } else if (zoom > 9 && zoom <= 10) {
            blackDot = getResizedBitmap(blackDot, 12)
        } else if (zoom <= 9) {
            blackDot = getResizedBitmap(blackDot, 8)
        }
        // Read once per tile instead of once per station. Items are still counted when dots are
        // hidden, which yields a transparent tile rather than NO_TILE.
        val displayDot = shouldDisplayBlackDot()
        val numberOfCalls = runToVisibleStationsElementQuadTreeImplem(bounds, OneParamCallable<Void, MapOverlayItem> { item ->
            if (displayDot) {
                tileProjection.latLngToPoint(LatLng(item.center.y, item.center.x), tilePoint)
                // Shifting by half the bitmap size centers the dot on the station.
                canvas.drawBitmap(blackDot, tilePoint.x.toFloat() - blackDot.width / 2,
                    tilePoint.y.toFloat() - blackDot.height / 2, null)
            }
            null
        })
        // The dot is decoded anew for every tile, so it is released here once drawing is done.
        if (!blackDot.isRecycled) {
            blackDot.recycle()
        }

        return numberOfCalls > 0
    }

    /**
     * Runs the callback on every station item whose Voronoi face intersects the given area
     * @param bounds, area to search in
     * @param func, callback to call on each item found
     * @return the number of items found
     */
    private fun runToVisibleStationsElementQuadTreeImplem(bounds: LatLngBounds, func: OneParamCallable<Void, MapOverlayItem>): Int {
        // Bounds takes the x range and then the y range, so longitude is x and latitude is y,
        // matching MapOverlayItem's center and bounds.
        val b = Bounds(bounds.southwest.longitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.northeast.latitude)
        synchronized(lock) {
            val list = mapOverlayDataManager.searchItemUsingVoronoiFaces(b)
            for (item in list)
                func.call(item as MapOverlayItem)
            return list.size
        }
    }


    /**
     * Compares the zoom saved in preferences, not the tile's zoom, with the configured threshold.
     */
    private fun shouldDisplayBlackDot(): Boolean {
        return displayBlackDot && PreferencesManager.getInstance().loadMapZoomLevel() <= ConfigDataManager.mapZoomThreshold
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        val tileProjection = TileProjection(x, y, zoom)

        // A new ARGB_8888 bitmap is transparent, so only the dots show over the base map.
        val image = Bitmap.createBitmap(TILE_SIZE_PIXEL, TILE_SIZE_PIXEL, Bitmap.Config.ARGB_8888)
        val result = onDraw(Canvas(image), tileProjection, zoom.toFloat())

        val imageInBinary = bitmapToByteArray(image)
        if (!image.isRecycled) {
            image.recycle()
        }
        // A false result means no item met the tile bounds.
        return if (result) Tile(TILE_SIZE_PIXEL, TILE_SIZE_PIXEL, imageInBinary) else TileProvider.NO_TILE
    }

    companion object {
        /**
         * Tile edge in pixels for the screen density. It also sets the size of the zoom-0 world
         * space used by TileProjection.
         */
        private val TILE_SIZE_PIXEL = 256.dpToPixel()

        private fun bitmapToByteArray(bm: Bitmap): ByteArray {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument has no effect and alpha is kept.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
            return baos.toByteArray()
        }
    }

    /**
     * Projects lat/lng onto one tile: world coordinates span TILE_SIZE_PIXEL at zoom 0, are
     * multiplied by 2^zoom, and are then shifted by the tile's x and y.
     */
    inner class TileProjection(private val x: Int, private val y: Int, private val zoom: Int) {

        // Mercator offset and conversion factors
        private val pixelOrigin = DoublePoint((TILE_SIZE_PIXEL / 2).toDouble(), (TILE_SIZE_PIXEL / 2).toDouble())
        private val pixelsPerLonDegree = TILE_SIZE_PIXEL / 360.0
        private val pixelsPerLonRadian = TILE_SIZE_PIXEL / (2 * PI)

        /**
         * Clamps a to the range b..c.
         */
        private fun bound(a: Double, b: Double, c: Double): Double {
            return Math.min(Math.max(a, b), c)
        }

        private fun latLngToWorldCoordinates(latLng: LatLng, worldCoordinate: DoublePoint) {
            var x = pixelOrigin.x + latLng.longitude * pixelsPerLonDegree
            // Clamping the sine to ±0.9999 keeps the logarithm below finite near the poles.
            val siney = bound(sin(Math.toRadians(latLng.latitude)), -0.9999, 0.9999)
            // The negative factor makes y grow southward, so north is at the top of the tile.
            var y = pixelOrigin.y + 0.5 * ln((1 + siney) / (1 - siney)) * -pixelsPerLonRadian
            worldCoordinate.x = x
            worldCoordinate.y = y
        }

        private fun pixelToWorldCoordinates(pixelCoordinate: DoublePoint): DoublePoint {
            val scale = 2.0.pow(zoom.toDouble()).toInt()
            return DoublePoint(pixelCoordinate.x / scale, pixelCoordinate.y / scale)
        }

        private fun worldCoordToLatLng(worldCoordinate: DoublePoint): LatLng {
            val lng = (worldCoordinate.x - pixelOrigin.x) / pixelsPerLonDegree
            // Inverse of the latitude formula in latLngToWorldCoordinates.
            val latRadian = 2 * atan(exp((worldCoordinate.y - pixelOrigin.y) / -pixelsPerLonRadian)) - PI / 2
            val lat = Math.toDegrees(latRadian)
            return LatLng(lat, lng)
        }

        private fun worldToPixelCoordinates(worldCoordinate: DoublePoint, pixelCoordinate: DoublePoint) {
            val scale = 2.0.pow(zoom.toDouble()).toInt()
            pixelCoordinate.x = worldCoordinate.x * scale
            pixelCoordinate.y = worldCoordinate.y * scale
        }


        val tileBounds: LatLngBounds
            get() {
                // Pads 10 pixels past each edge, so stations centered just outside the tile whose
                // dot may overlap it are still found. For example, tile x=3 and y=5 with a
                // 256-pixel tile give the sw pixel (758, 1546) and the ne pixel (1034, 1270).
                val swPoint = DoublePoint((this.x * TILE_SIZE_PIXEL - 10).toDouble(), ((this.y + 1) * TILE_SIZE_PIXEL + 10).toDouble())
                val sw = worldCoordToLatLng(pixelToWorldCoordinates(swPoint))
                val nePoint = DoublePoint(((this.x + 1) * TILE_SIZE_PIXEL + 10).toDouble(), (this.y * TILE_SIZE_PIXEL - 10).toDouble())
                val ne = worldCoordToLatLng(pixelToWorldCoordinates(nePoint))
                return LatLngBounds(sw, ne)
            }

        /**
         * Writes into pixelCoordinate in place. The result is relative to the tile's top-left
         * corner, so values outside 0..TILE_SIZE_PIXEL fall off the tile.
         */
        fun latLngToPoint(latLng: LatLng, pixelCoordinate: DoublePoint) {
            latLngToWorldCoordinates(latLng, pixelCoordinate)
            worldToPixelCoordinates(pixelCoordinate, pixelCoordinate)
            pixelCoordinate.x -= (this.x * TILE_SIZE_PIXEL).toDouble()
            pixelCoordinate.y -= (this.y * TILE_SIZE_PIXEL).toDouble()
        }

        /**
         * Mutable so the projection methods can write into an existing instance.
         */
        inner class DoublePoint(var x: Double, var y: Double)

    }
}
