/*
 * Moshi maps a JSON object holding the selected vehicle's id, a reservation and a generic results
 * list.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * The element type T is fixed by the adapter built for this class.
 */
data class AvailCarResultsResponse<T>(
        @field:Json(name = "selected_vehicle") val selectedVehicleId: String,
        @field:Json(name = "reservation") val localReservation: ReservationResponse,
        @field:Json(name = "results") val results: List<T>
)
