package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): called
 * with the map once the MapView is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
