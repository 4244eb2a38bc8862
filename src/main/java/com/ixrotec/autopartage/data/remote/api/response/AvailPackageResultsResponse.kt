/*
 * Moshi maps a reservation together with a generic results list.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Unlike AvailCarResultsResponse, this class has no selected-vehicle id.
 */
data class AvailPackageResultsResponse<T>(
        @field:Json(name = "reservation") val localReservation: ReservationResponse,
        @field:Json(name = "results") val results: List<T>
)
