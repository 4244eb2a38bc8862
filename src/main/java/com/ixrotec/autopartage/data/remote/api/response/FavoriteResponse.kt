/*
 * Describes one saved favorite decoded by Moshi from JSON, which is either a station or an address
 * according to its kind.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Every field but uid, kind and name is nullable; the JSON key id fills stationUid, order_position
 * fills ordering, and latitude and longitude stay strings.
 */
data class FavoriteResponse(@Json(name = "uid") val uid: String,
                            @Json(name = "kind") val kind: Kind,
                            @Json(name = "name") val name: String,
                            @Json(name = "order_position") val ordering: Int?,
                            @Json(name = "id") val stationUid: String?,
                            @Json(name = "street") val street: String?,
                            @Json(name = "postal_code") val postalCode: String?,
                            @Json(name = "city") val city: String?,
                            @Json(name = "state") val state: String?,
                            @Json(name = "latitude") val latitude: String?,
                            @Json(name = "longitude") val longitude: String?) {

    enum class Kind(val fieldName: String) {

        @Json(name = "station") STATION("station"),
        @Json(name = "address") ADDRESS("address")
    }
}
