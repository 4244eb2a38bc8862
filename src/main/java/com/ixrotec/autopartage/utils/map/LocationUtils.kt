/*
 * Converts a Google Maps LatLng into an Android Location that carries only its latitude and
 * longitude.
 */
package com.ixrotec.autopartage.utils.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object LocationUtils {

    fun LatLngToLocation(latLng: LatLng): Location {
        return Location("").also {
            it.latitude = latLng.latitude
            it.longitude = latLng.longitude
        }
    }
}
