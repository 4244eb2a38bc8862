/*
 * Keeps a marker's state and reports each change through onChange and its removal through
 * onRemove, both given by its map.
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): a marker
 * on the map, made by GoogleMap.addMarker.
 */
public final class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final String title;
    private boolean visible = true;
    private boolean infoWindowShown;
    private final Runnable onChange;
    private final Consumer<Marker> onRemove;

    public Marker(MarkerOptions options, Runnable onChange, Consumer<Marker> onRemove) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        title = options.title;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Only a visible marker with a title has an info window. */
    public void showInfoWindow() {
        infoWindowShown = visible && title != null;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
