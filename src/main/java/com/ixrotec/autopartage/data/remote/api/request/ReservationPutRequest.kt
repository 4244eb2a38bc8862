/*
 * Moshi-mapped request body that sends a new station, a new category and a quoted price for a
 * reservation.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationPutRequest(
    @field:Json(name = "new_station") val newStation: String,
    @field:Json(name = "new_category") val newCategory: String,
    @field:Json(name = "quoted_price") val quotedPrice: Int
)
