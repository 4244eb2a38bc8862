/*
 * Holds one JSON record that Moshi reads by the snake_case key named in each @Json annotation.
 * Start, station and subscription data are non-null, while the end time, end station, durations,
 * net amount and nested package object are nullable, so a record may leave them out.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Only detailedStartChargePoint declares a default of null. Start and end stay as unparsed
 * strings, and the nested object goes through PackageResponse.
 */
data class RentalsResponse(
    @field:Json(name = "uid") val uid: String,
    @field:Json(name = "subscriber") val subscriber: Int,
    @field:Json(name = "offer") val offer: String,
    @field:Json(name = "subscription_creation") val subscriptionCreation: String,
    @field:Json(name = "car") val car: String,
    @field:Json(name = "car_category") val carCategory: String,
    @field:Json(name = "start") val start: String,
    @field:Json(name = "start_station_id") val startStationId: String,
    @field:Json(name = "start_station_name") val startStationName: String,
    @field:Json(name = "detailed_start_charge_point") val detailedStartChargePoint: String? = null,
    @field:Json(name = "end") val end: String?,
    @field:Json(name = "end_station_id") val endStationId: String?,
    @field:Json(name = "end_station_name") val endStationName: String?,
    @field:Json(name = "billed_duration") val billedDuration: Long?,
    @field:Json(name = "in_package_duration") val inPackageDuration: Long?,
    @field:Json(name = "net_amount") val netAmount: Long?,
    @field:Json(name = "package") val rentalPackage: PackageResponse?
)
