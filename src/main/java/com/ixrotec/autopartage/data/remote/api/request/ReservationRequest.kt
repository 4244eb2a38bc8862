/*
 * Moshi-mapped body for creating a reservation; discard_pre_reservation is sent as true and local
 * as false unless the caller passes other values.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationRequest(
    @field:Json(name = "kind") val kind: String,
    @field:Json(name = "car_category") val carCategory: String?,
    @field:Json(name = "subscriber_id") val subscriberID: Int,
    @field:Json(name = "station") val station: String,
    @field:Json(name = "discard_pre_reservation") val discardPreReservation: Boolean = true,
    @field:Json(name = "local") val local: Boolean = false,
    @field:Json(name = "quoted_price") val quotedPrice: Int
)
