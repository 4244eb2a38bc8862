package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): screen
 * pixels to and from coordinates for the camera at the time it was taken, in Web Mercator with
 * 256 dp tiles. The camera target is at the centre of the view less the map padding.
 */
public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double targetX;
    private final double targetY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(GoogleMap map) {
        int[] size = map.viewSize();
        int[] padding = map.padding();
        width = size[0];
        height = size[1];
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        worldSize = map.tileSizePixels() * Math.pow(2, map.getCameraPosition().zoom);
        targetX = worldX(map.getCameraPosition().target.longitude);
        targetY = worldY(map.getCameraPosition().target.latitude);
    }

    /** Longitude to a world fraction, 0 at 180 W and 1 at 180 E. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a world fraction, 0 at the top of the Mercator square. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centerX + (worldX(location.longitude) - targetX) * worldSize),
                (int) Math.round(centerY + (worldY(location.latitude) - targetY) * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(targetY + (point.y - centerY) / worldSize),
                longitude(targetX + (point.x - centerX) / worldSize));
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }
}
