/*
 * JSON address body whose property names differ from the wire keys, so renaming a property must
 * keep its @field:Json name.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

/**
 * country is written as isoCountryCode rather than country, and usState is the only nullable
 * field.
 */
data class AddressRequest(
        @field:Json(name = "street")
        val street: String,
        @field:Json(name = "building")
        val building: String,
        @field:Json(name = "neighborhood")
        val neighborhood: String,
        @field:Json(name = "zipcode")
        val zipcode: String,
        @field:Json(name = "city")
        val city: String,
        @field:Json(name = "isoCountryCode")
        val country: String,
        @field:Json(name = "us_state")
        val usState: String?
)
