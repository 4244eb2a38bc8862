/*
 * Turns map marker layouts into bitmaps for station, charging, kiosk and walker markers on a
 * Google map. Each builder inflates a layout, sets text and backgrounds from availability counts
 * and reservation flags, then renders the view: most go through getMarkerDrawn, which measures the
 * view and draws it onto an ARGB_8888 bitmap, while getChargeMarkerAsDrawable repeats those steps
 * inline. Station markers from getAvailabilitiesMarker are cached by their AvailData, so equal
 * inputs reuse one BitmapDescriptor; the other builders render fresh on each call. The two
 * AsDrawable variants return a BitmapDrawable instead of a map descriptor, and the pre-reservation
 * and scheduled markers load fixed drawables without inflating anything.
 */
package com.ixrotec.autopartage.ui.base.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.kotlinextension.toSpanned

/**
 * Apart from the descriptor cache it holds no state; as a Kotlin object it has a single instance
 * shared by every caller.
 */
object StationMarkerDrawableFactory {

    /**
     * Keyed by AvailData, whose data-class equality compares all ten fields, so two stations with
     * the same counts and flags share one descriptor. Only this object touches the map and nothing
     * here removes entries, so it grows by one entry per distinct combination seen.
     */
    private val markersBitmap = HashMap<AvailData, BitmapDescriptor>()

    /**
     * With a key, the view is rendered and stored on first use and the stored descriptor is
     * returned afterwards, so a later view with an equal key is never drawn; the non-null
     * assertion holds because the entry was just put if absent. Without a key every call renders
     * anew.
     */
    private fun getMarkerBitmap(markerDrawn: View, availData: AvailData? = null): BitmapDescriptor {
        if (availData != null) {
            if (!markersBitmap.containsKey(availData)) {
                markersBitmap[availData] = (BitmapDescriptorFactory.fromBitmap(getMarkerDrawn(markerDrawn)))
            }
            return markersBitmap[availData]!!
        } else {
            return (BitmapDescriptorFactory.fromBitmap(getMarkerDrawn(markerDrawn)))
        }
    }

    /**
     * A freshly built DisplayMetrics has zero width and height, so measure receives 0 specs, which
     * MeasureSpec reads as UNSPECIFIED; with WRAP_CONTENT params the view then measures to its
     * content size, and that measured size becomes the bitmap size.
     */
    private fun getMarkerDrawn(markerDrawn: View): Bitmap {
        markerDrawn.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val displaymetrics = DisplayMetrics()
        markerDrawn.measure(displaymetrics.widthPixels, displaymetrics.heightPixels)
        markerDrawn.layout(0, 0, displaymetrics.widthPixels, displaymetrics.heightPixels)
        markerDrawn.buildDrawingCache()
        // A new ARGB_8888 bitmap starts fully transparent, so any area the layout leaves undrawn
        // stays see-through around the marker shape.
        val markerBitmap = Bitmap.createBitmap(markerDrawn.measuredWidth,
                markerDrawn.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitmap)
        markerDrawn.draw(canvas)
        return markerBitmap
    }

    /**
     * The cache is checked before inflating, so a known key skips all layout and drawing work.
     */
    fun getAvailabilitiesMarker(availData: AvailData): BitmapDescriptor {
        if (markersBitmap.containsKey(availData)) return markersBitmap[availData]!!
        // No Context is passed in, so the application context inflates the views; they are never
        // attached to a window, only drawn into a bitmap.
        val ctx = BaseApp.appContext()
        val markerTitleView: View
        // The selected layout has a handle image under each side, so both the side box and its
        // handle get backgrounds, while the unselected branch colors the text views directly.
        if (availData.isSelected) {
            // marker selected
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.marker_station_selected, null)
            val carAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_cars)
            val carAvailableLayout = markerTitleView.findViewById<LinearLayout>(R.id.layout_available_cars)
            val imgLeft = markerTitleView.findViewById<ImageView>(R.id.img_marker_handle_left)
            // Reservation outranks pre-reservation, which outranks the count: with isResaCar and
            // isPreResaCar both true the box shows "R". Only in the count case does the color
            // depend on carsAvailable, e.g. 0 or less gives the unavailable background and 2 the
            // available one, with the raw number as text.
            when {
                availData.isResaCar -> {
                    carAvailable.text = "R"
                    carAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
                imgLeft.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_reserved)
            }
                availData.isPreResaCar -> {
                    // The HTML string goes through toSpanned so the three dots render bold.
                    carAvailable.text = "<b>···</b>".toSpanned()
                    carAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
                imgLeft.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_reserved)
            }
                else -> {
                carAvailable.text = availData.carsAvailable.toString()
                if (availData.carsAvailable > 0) {
                    carAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_left_available)
                    imgLeft.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_available)
                } else {
                    carAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_left_unavailable)
                    imgLeft.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_unavailable)
                }
            }
            }
            val slotAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_slots)
            val slotAvailableLayout = markerTitleView.findViewById<LinearLayout>(R.id.layout_available_slots)
            val imgRight = markerTitleView.findViewById<ImageView>(R.id.img_marker_handle_right)
            // Same precedence as the car side, driven by the park flags and slotsAvailable.
            when {
                availData.isResaPark -> {
                    slotAvailable.text = "R"
                    slotAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
                imgRight.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_reserved)
            }
                availData.isPreResaPark -> {
                    slotAvailable.text = "<b>···</b>".toSpanned()
                    slotAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
                imgRight.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_reserved)
            }
                else -> {
                slotAvailable.text = availData.slotsAvailable.toString()
                if (availData.slotsAvailable > 0) {
                    slotAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_right_available)
                    imgRight.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_available)
                } else {
                    slotAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_right_unavailable)
                    imgRight.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_unavailable)
                }
            }
            }
            // YIELD
            if (availData.hasStartReduction && availData.carsAvailable > 0) {
                carAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_left_green_yield_reduction)
                imgLeft.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_green_yield_reduction_white_border)
            }
            if (availData.hasEndReduction && availData.slotsAvailable > 0) {
                slotAvailableLayout.setBackgroundResource(R.drawable.ic_marker_info_right_green_yield_reduction)
                imgRight.setBackgroundResource(R.drawable.ic_marker_handle_selected_triangle_green_yield_reduction_white_border)
            }
        } else {
            // The unselected layout has no handle images, so backgrounds go on the text views
            // themselves.
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.marker_station, null)
            // Left bloc (available cars)
            val carAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_cars)
            when {
                availData.isResaCar -> {
                    carAvailable.text = "R"
                    carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
                }
                availData.isPreResaCar -> {
                    carAvailable.text = "<b>···</b>".toSpanned()
                    carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
                }
                else -> {
                    carAvailable.text = availData.carsAvailable.toString()
                    if (availData.carsAvailable > 0) carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_available)
                    else carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_unavailable)
                }
            }
            // Right bloc (available slots)
            val slotAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_slots)
            when {
                availData.isResaPark -> {
                    slotAvailable.text = "R"
                    slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
                }
                availData.isPreResaPark -> {
                    slotAvailable.text = "<b>···</b>".toSpanned()
                    slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
                }
                else -> {
                    slotAvailable.text = availData.slotsAvailable.toString()
                    if (availData.slotsAvailable > 0) slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_available)
                    else slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_unavailable)
                }
            }
            // YIELD
            if (availData.hasStartReduction || availData.hasEndReduction) {
                if (availData.hasStartReduction && availData.carsAvailable > 0) {
                    carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_green_yield_reduction)
                }
                if (availData.hasEndReduction && availData.slotsAvailable > 0) {
                    slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_green_yield_reduction)
                }
                carAvailable.textSize = 17f
                slotAvailable.textSize = 17f
            }
        }
        // YIELD
        val reductionIcon = markerTitleView.findViewById<View>(R.id.yield_has_reduction)
        reductionIcon.visibility = if (availData.hasStartReduction || availData.hasEndReduction) View.VISIBLE else View.INVISIBLE
        // IS_PARKING
        markerTitleView.findViewById<TextView>(R.id.text_marker_is_parking).visibility = if (availData.isParking) View.VISIBLE else View.GONE
        // Passing availData stores the result under the same key checked at the top.
        return getMarkerBitmap(markerTitleView, availData)
    }

    /**
     * Unlike station markers the result is not cached, since getMarkerBitmap gets no key. The
     * count sets the base color, isReserved then overrides it and isPreReserved is applied last,
     * so it wins: availData 3 with both flags set shows "…" on the reserved background.
     */
    fun getChargeMarker(availData: Int, isSelected: Boolean, isReserved: Boolean, isPreReserved: Boolean): BitmapDescriptor {
        val ctx = BaseApp.appContext()
        val markerTitleView: View
        if (isSelected) {
            // marker selected
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.charge_marker_selected, null)
            val chargeAvailableText = markerTitleView.findViewById<TextView>(R.id.text_available_charges)
            chargeAvailableText.text = availData.toString()
            // Zero or negative counts both fall to the grey background, while the number itself is
            // still shown as text.
            if (availData > 0) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_green)
            } else {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_grey)
            }

            if (isReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_reserved)
                chargeAvailableText.text = "R"
            }
            if (isPreReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_reserved)
                chargeAvailableText.text = "…"
            }
        } else {
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.charge_marker, null)
            val chargeAvailableText = markerTitleView.findViewById<TextView>(R.id.text_available_charges)
            chargeAvailableText.text = availData.toString()
            if (availData > 0) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_green)
            } else {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_grey)
            }
            if (isReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_reserved)
                chargeAvailableText.text = "R"
            }
            if (isPreReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_reserved)
                chargeAvailableText.text = "…"
            }
        }

        return getMarkerBitmap(markerTitleView)
    }

    /**
     * Repeats the rendering steps of getMarkerDrawn inline rather than calling it, and has no
     * pre-reserved case, so only the count and isReserved shape the result. BitmapDrawable takes
     * its density from the app resources passed at the end.
     */
    fun getChargeMarkerAsDrawable(availData: Int, isSelected: Boolean = false, isReserved: Boolean = false): Drawable {
        val ctx = BaseApp.appContext()
        val markerTitleView: View
        if (isSelected) {
            // marker selected
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.charge_marker_selected, null)
            val chargeAvailableText = markerTitleView.findViewById<TextView>(R.id.text_available_charges)
            chargeAvailableText.text = availData.toString()
            if (availData > 0) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_green)
            } else {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_grey)
            }

            if (isReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_selected_reserved)
                chargeAvailableText.text = "R"
            }
        } else {
            markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.charge_marker, null)
            val chargeAvailableText = markerTitleView.findViewById<TextView>(R.id.text_available_charges)
            chargeAvailableText.text = availData.toString()
            if (availData > 0) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_green)
            } else {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_grey)
            }
            if (isReserved) {
                chargeAvailableText.setBackgroundResource(R.drawable.charge_marker_unselected_reserved)
                chargeAvailableText.text = "R"
            }
        }

        // Zero-sized metrics give the same UNSPECIFIED measure pass as in getMarkerDrawn, so the
        // bitmap again matches the content size.
        val displaymetrics = DisplayMetrics()

        markerTitleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        markerTitleView.measure(displaymetrics.widthPixels, displaymetrics.heightPixels)
        markerTitleView.layout(0, 0, displaymetrics.widthPixels, displaymetrics.heightPixels)
        markerTitleView.buildDrawingCache()
        val markerBitmap = Bitmap.createBitmap(markerTitleView.measuredWidth,
                markerTitleView.measuredHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(markerBitmap)
        markerTitleView.draw(canvas)

        return BitmapDrawable(ctx.resources, markerBitmap)
    }

    /**
     * The layout is the same on every call and only the parking label's visibility changes; the
     * given Context, not the app context, inflates it.
     */
    fun getKioskMarker(ctx: Context, isSelected: Boolean, isParking: Boolean): BitmapDescriptor {
        val markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.marker_kiosk_operational, null)
        // IS_PARKING
        markerTitleView.findViewById<TextView>(R.id.text_marker_is_parking).visibility = if (isParking) View.VISIBLE else View.GONE
        return getMarkerBitmap(markerTitleView)
    }

    /**
     * Always uses the unselected station layout, leaving isSelected and the reduction flags out,
     * and bypasses the descriptor cache.
     */
    fun getMarkerAsDrawable(availData: AvailData): Drawable {
        val ctx = BaseApp.appContext()
        val markerTitleView: View
        markerTitleView = LayoutInflater.from(ctx).inflate(R.layout.marker_station, null)
        // Left bloc (available cars)
        val carAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_cars)
        when {
            availData.isResaCar -> {
                carAvailable.text = "R"
                carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
            }
            availData.isPreResaCar -> {
                carAvailable.text = "<b>···</b>".toSpanned()
                carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_reserved)
            }
            else -> {
                carAvailable.text = availData.carsAvailable.toString()
                if (availData.carsAvailable > 0) carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_available)
                else carAvailable.setBackgroundResource(R.drawable.ic_marker_info_left_unavailable)
            }
        }
        // Right bloc (available slots)
        val slotAvailable = markerTitleView.findViewById<TextView>(R.id.text_available_slots)
        when {
            availData.isResaPark -> {
                slotAvailable.text = "R"
                slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
            }
            availData.isPreResaPark -> {
                slotAvailable.text = "<b>···</b>".toSpanned()
                slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_reserved)
            }
            else -> {
                slotAvailable.text = availData.slotsAvailable.toString()
                if (availData.slotsAvailable > 0) slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_available)
                else slotAvailable.setBackgroundResource(R.drawable.ic_marker_info_right_unavailable)
            }
        }
        // IS_PARKING
        if (availData.isParking) markerTitleView.findViewById<TextView>(R.id.text_marker_is_parking).visibility = View.VISIBLE
        else markerTitleView.findViewById<TextView>(R.id.text_marker_is_parking).visibility = View.GONE

        val res = ctx.resources
        // Drawn through getMarkerDrawn, the same rendering path the cached station descriptors
        // use, then wrapped with the app resources.
        val markerBitmap = getMarkerDrawn(markerTitleView)
        return BitmapDrawable(res, markerBitmap)
    }

    /**
     * Loads a packaged drawable directly, so nothing is inflated or measured.
     */
    fun getPreReservationMarker(isSelected: Boolean): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(if (isSelected) R.drawable.ic_marker_preresa_selected else R.drawable.ic_marker_preresa_unselected)
    }

    /**
     * Chooses between two packaged drawables by isSelected alone.
     */
    fun getScheduledMarker(isSelected: Boolean = false, isSpecial: Boolean): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(if (isSelected) R.drawable.ic_marker_scheduled_selected else R.drawable.ic_marker_scheduled_unselected)
    }

    /**
     * Inflates the walker layout with the caller's Context and renders it without caching.
     */
    fun getWalkMarker(ctx: Context): BitmapDescriptor {
        val markerWalkerView = LayoutInflater.from(ctx).inflate(R.layout.marker_walker, null)
        return getMarkerBitmap(markerWalkerView)
    }

    /**
     * Contains all data for the markers of map stations
     */
    data class AvailData(val carsAvailable: Int,
                         val slotsAvailable: Int,
                         val isSelected: Boolean = false,
                         val isParking: Boolean = false,
                         val isResaCar: Boolean = false,
                         val isPreResaCar: Boolean = false,
                         val isResaPark: Boolean = false,
                         val isPreResaPark: Boolean = false,
                         val hasStartReduction: Boolean = false,
                         val hasEndReduction: Boolean = false)
}
