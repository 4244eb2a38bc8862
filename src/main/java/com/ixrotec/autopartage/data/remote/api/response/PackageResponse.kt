/*
 * Carries one package decoded by Moshi from JSON, with every field non-null.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Both price and pricePerMinute are Long whole numbers, not decimals.
 */
data class PackageResponse(
        @Json(name = "hrid") val hrid: String,
        @Json(name = "name") val name: String,
        @Json(name = "description") val description: String,
        @Json(name = "caption") val caption: String,
        @Json(name = "price") val price: Long,
        @Json(name = "price_per_minute") val pricePerMinute: Long)
