/*
 * Moshi maps one postal address from JSON, binding each property to the key named in its
 * @field:Json annotation.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Only usState is nullable; every other field is typed non-null.
 */
data class AddressResponse(
        @field:Json(name = "street") val street: String,
        @field:Json(name = "building") val building: String,
        @field:Json(name = "neighborhood") val neighborhood: String,
        @field:Json(name = "zipcode") val zipcode: String,
        @field:Json(name = "city") val city: String,
        @field:Json(name = "country") val country: String,
        @field:Json(name = "us_state") val usState: String?
)
