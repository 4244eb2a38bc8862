/*
 * Holds the body for creating a pre-reservation; Moshi writes each field under its snake_case key,
 * and only carCategories may be null.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PreReservationPostRequest(
    @field:Json(name = "kind") val kind: String,
    @field:Json(name = "car_categories") val carCategories: List<String>?,
    @field:Json(name = "subscriber_id") val subscriberID: Int,
    @field:Json(name = "stations") val stations: List<String>,
    @field:Json(name = "quoted_price") val quotedPrice: Map<String, Int>
)
