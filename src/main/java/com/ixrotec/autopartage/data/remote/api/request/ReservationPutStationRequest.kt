/*
 * Moshi-mapped request body with only the new station and quoted price, so no category key is
 * sent.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationPutStationRequest(
    @field:Json(name = "new_station") val newStation: String,
    @field:Json(name = "quoted_price") val quotedPrice: Int
)
