/*
 * Moshi maps one JSON charge record onto this class by its snake_case keys. Start and end times
 * stay raw strings.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Only end, inPackageDuration, billedDuration and netAmount are nullable, so a record may leave
 * them null, for example one with no end time yet. All other fields are declared non-null.
 */
data class ChargesResponse(
    @Json(name = "start") val start: String,
    @Json(name = "end") val end: String?,
    @Json(name = "station_id") val stationId: String,
    @Json(name = "station_name") val stationName: String,
    @Json(name = "in_package_duration") val inPackageDuration: Long?,
    @Json(name = "billed_duration") val billedDuration: Long?,
    @Json(name = "net_amount") val netAmount: Long?,
    @Json(name = "subscriber") val subscriber: Int,
    @Json(name = "offer") val offer: String,
    @Json(name = "subscription_creation") val subscriptionCreation: String
)
