package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): the
 * camera updates the app asks for.
 */
public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(latLng, clamp(zoom)));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((map, current) -> new CameraPosition(current.target, clamp(zoom)));
    }

    /**
     * Centres the bounds and takes the greatest zoom at which they fit in width x height pixels
     * less the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((map, current) -> {
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            double north = Projection.worldY(bounds.northeast.latitude);
            double south = Projection.worldY(bounds.southwest.latitude);
            double spanX = east - west;
            double spanY = south - north;
            double tile = map.tileSizePixels();
            double scaleX = spanX > 0 ? (width - 2.0 * padding) / (spanX * tile) : Double.MAX_VALUE;
            double scaleY = spanY > 0 ? (height - 2.0 * padding) / (spanY * tile) : Double.MAX_VALUE;
            double scale = Math.min(scaleX, scaleY);
            float zoom = scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(Math.max(scale, 1e-9)) / Math.log(2));
            LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(center, clamp(zoom));
        });
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
