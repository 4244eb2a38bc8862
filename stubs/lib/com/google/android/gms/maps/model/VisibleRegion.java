package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): the part
 * of the world the view shows.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
