package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps (play-services-maps needs Google Play services on the device): a camera
 * change, applied by GoogleMap.moveCamera/animateCamera. Made by CameraUpdateFactory.
 */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map, CameraPosition current);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
