/*
 * Builds display strings for stations from optional parts: address pieces, a name with a distance,
 * or a favorite marker. Most methods skip null or empty parts and put a single space only between
 * parts that are present. The distance method gets its distance and distance text from
 * DistanceUtils, and the Context is used only for that text.
 */
package com.ixrotec.autopartage.utils.app

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.utils.map.DistanceUtils

object StationAddressFormatter {

    fun formatAddress(station: Station): String {
        return "${station.street} ${station.postalCode} ${station.city}"
    }

    /**
     * Both parts are optional: ("75001", null) gives "75001", and two nulls give an empty string.
     */
    fun formatAddressPostalCity(postalCode: String?, city: String?): String {
        var stationAddress = ""
        // code postal
        if (postalCode != null && postalCode.isNotEmpty()) {
            stationAddress += postalCode
        }
        // city
        if (city != null && city.isNotEmpty()) {
            if (stationAddress.isNotEmpty()) stationAddress += " "
            stationAddress += city
        }

        return stationAddress
    }

    fun formatAddressWithDistance(context: Context,
                                  name: String?,
                                  currentPosition: Location?,
                                  destination: LatLng? = null): String {
        var stationAddress = ""
        // name
        if (name != null) {
            stationAddress += name
        }

        // Because destination defaults to null, a call without it returns only the name.
        if (currentPosition != null && destination != null) {
            // distance
            val distance = DistanceUtils.distanceTo(currentPosition, destination.latitude, destination.longitude)
            val distanceText = DistanceUtils.formatDistance(context, distance)
            if (stationAddress.isNotEmpty()) stationAddress += " "
            stationAddress += distanceText
        }

        return stationAddress
    }

    fun formatWithHeart(isFavorite: Boolean, text: String?): String? {
        var result = text
        if (isFavorite) {
            // U+FE0E asks for the text form of the heart symbol, not the emoji form. A null text
            // becomes the heart alone. When the station is not a favorite, the text is returned
            // unchanged, even if it is null.
            result = if (result == null) "\u2665\uFE0E" else "\u2665\uFE0E $result"
        }

        return result
    }

    /**
     * Each part is optional: (null, "75001", "Paris", "") gives "75001 Paris".
     */
    fun formatAddress(street: String?, postalCode: String?, city: String?, country: String?): String {
        var stationAddress = ""
        // street
        if (street != null && street.isNotEmpty()) {
            stationAddress += street
        }
        // code postal
        if (postalCode != null && postalCode.isNotEmpty()) {
            if (stationAddress.isNotEmpty()) stationAddress += " "
            stationAddress += postalCode
        }
        // city
        if (city != null && city.isNotEmpty()) {
            if (stationAddress.isNotEmpty()) stationAddress += " "
            stationAddress += city
        }
        // country if not empty
        if (country != null && country.isNotEmpty()) {
            if (stationAddress.isNotEmpty()) stationAddress += " "
            stationAddress += country
        }

        return stationAddress
    }

}
