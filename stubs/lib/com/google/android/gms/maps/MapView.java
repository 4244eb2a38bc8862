/*
 * Holds one GoogleMap made with the view and gives it to getMapAsync callers through post, so the
 * callback runs later on the view's thread, not inside the call. onSaveInstanceState stores the
 * camera target and zoom as three doubles, which onCreate feeds back through moveCamera. Each
 * onDraw takes a fresh Projection and paints overlay tiles, then circle outlines, then markers, so
 * markers lie on top.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

/**
 * Stand-in for Google Maps' MapView (play-services-maps needs Google Play services on the device):
 * a plain View with no base map. It draws its map's overlay tiles, circles and visible markers on a
 * grey ground, turns a tap into a marker or map click, and keeps the camera across a saved state.
 */
public class MapView extends View {
    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    // The host's lifecycle: a plain view has nothing to start, stop or free.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /**
     * Unlike Google Maps, which pans and zooms under drag and pinch gestures, this stub acts only
     * when the finger lifts, and takes that as a tap at that point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 232, 232));
        Projection projection = map.getProjection();
        int zoom = (int) Math.floor(map.getCameraPosition().zoom);
        int tiles = 1 << zoom;
        LatLng northWest = projection.fromScreenLocation(new Point(0, 0));
        LatLng southEast = projection.fromScreenLocation(new Point(getWidth(), getHeight()));
        for (TileOverlay overlay : map.tileOverlays) {
            for (int x = tileIndex(Projection.worldX(northWest.longitude), tiles); x <= tileIndex(Projection.worldX(southEast.longitude), tiles); x++) {
                for (int y = tileIndex(Projection.worldY(northWest.latitude), tiles); y <= tileIndex(Projection.worldY(southEast.latitude), tiles); y++) {
                    Tile tile = overlay.getTile(x, y, zoom);
                    if (tile == TileProvider.NO_TILE || tile == null || tile.data == null) {
                        continue;
                    }
                    Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                    Point topLeft = projection.toScreenLocation(new LatLng(Projection.latitude((double) y / tiles), Projection.longitude((double) x / tiles)));
                    Point bottomRight = projection.toScreenLocation(new LatLng(Projection.latitude((double) (y + 1) / tiles), Projection.longitude((double) (x + 1) / tiles)));
                    canvas.drawBitmap(image, null, new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), null);
                }
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Circle circle : map.circles) {
            Point center = projection.toScreenLocation(circle.getCenter());
            double metersPerWorld = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude));
            double worldSize = map.tileSizePixels() * Math.pow(2, map.getCameraPosition().zoom);
            paint.setColor(circle.getStrokeColor());
            paint.setStrokeWidth(circle.getStrokeWidth());
            canvas.drawCircle(center.x, center.y, (float) (circle.getRadius() / metersPerWorld * worldSize), paint);
        }
        for (Marker marker : map.markers) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            if (marker.isVisible() && icon != null) {
                canvas.drawBitmap(icon, null, map.markerArea(marker, projection), null);
            }
        }
    }

    private static int tileIndex(double world, int tiles) {
        return Math.max(0, Math.min(tiles - 1, (int) Math.floor(world * tiles)));
    }
}
