/*
 * Builds the JSON body for a favorite, which Moshi serializes under the names in the @Json
 * annotations. A favorite is either a station or an address, and the kind string tells the server
 * which one it is. The secondary constructor fills every field from a local Favorite entity.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.ixrotec.autopartage.data.local.entity.Favorite
import com.squareup.moshi.Json

data class FavoriteRequest(
    @field:Json(name = "kind") val kind: String,
    @field:Json(name = "name") val name: String?,
    @field:Json(name = "id") val stationUid: String?,
    @field:Json(name = "street") val street: String?,
    @field:Json(name = "postal_code") val postalCode: String?,
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "state") val state: String?,
    @field:Json(name = "latitude") val latitude: Double?,
    @field:Json(name = "longitude") val longitude: Double?
) {

    constructor(favorite: Favorite) : this(
        kind = if (favorite.stationUID != null) Kind.STATION.fieldName else Kind.ADDRESS.fieldName,
        name = favorite.name,
        stationUid = favorite.stationUID,
        street = favorite.address?.street,
        postalCode = favorite.address?.postalCode,
        city = favorite.address?.city,
        state = favorite.address?.state,
        latitude = favorite.address?.latitude?.toDouble(),
        longitude = favorite.address?.longitude?.toDouble()
    )

    enum class Kind(val fieldName: String) {
        @Json(name = "station")
        STATION("station"),

        @Json(name = "address")
        ADDRESS("address")
    }
}
