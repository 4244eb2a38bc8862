package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.model.BaseStation
import com.squareup.moshi.Json

/**
 * A station as listed by stations/: what it is and where; its availability comes apart.
 */
data class StationResponse(
    @Json(name = "id") val id: String,
    @Json(name = "public_name") val publicName: String,
    @Json(name = "capabilities") val capabilities: List<String>,
    @Json(name = "kind") val kind: BaseStation.Kind,
    @Json(name = "street") val street: String?,
    @Json(name = "postal_code") val postalCode: String,
    @Json(name = "city") val city: String,
    @Json(name = "state") val state: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
)
