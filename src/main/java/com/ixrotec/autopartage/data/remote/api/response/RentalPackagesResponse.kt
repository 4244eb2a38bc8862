/*
 * Holds the fields Moshi reads from one JSON object under the keys hrid, name, description, price
 * and price_per_minute, of which the last three are nullable.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class RentalPackagesResponse(
    @field:Json(name = "hrid") val hrid: String,
    @field:Json(name = "name") val name: String,
    @field:Json(name = "description") val description: String?,
    @field:Json(name = "price") val price: Long?,
    @field:Json(name = "price_per_minute") val pricePerMinute: Long?
)
