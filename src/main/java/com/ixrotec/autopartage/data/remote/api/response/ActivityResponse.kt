/*
 * Moshi model that reads rentals, charges, reservations and prereservations from one payload, each
 * as a list of its own response type.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class ActivityResponse(
    @field:Json(name = "rentals") val rentals: List<RentalsResponse>,
    @field:Json(name = "charges") val charges: List<ChargesResponse>,
    @field:Json(name = "reservations") var reservations: List<ReservationResponse>,
    @field:Json(name = "prereservations") val prereservations: List<PreReservationResponse>
)
