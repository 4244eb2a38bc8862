package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): a circle
 * on the map, made by GoogleMap.addCircle.
 */
public final class Circle {
    private final CircleOptions options;
    private final Consumer<Circle> onRemove;

    public Circle(CircleOptions options, Consumer<Circle> onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
