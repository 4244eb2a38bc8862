/*
 * Moshi-mapped request body that sends reservationId under the JSON key reservation.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class StartRentalRequest(
    @field:Json(name = "reservation") val reservationId: Int
)
