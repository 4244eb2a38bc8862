package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * Only usState is nullable; country is named isoCountryCode, unlike the snake_case names of the
 * others.
 */
data class AddressRequest(
        @field:k_2(name = "street")
        val street: String,
        @field:k_2(name = "building")
        val building: String,
        @field:k_2(name = "neighborhood")
        val neighborhood: String,
        @field:k_2(name = "zipcode")
        val zipcode: String,
        @field:k_2(name = "city")
        val city: String,
        @field:k_2(name = "isoCountryCode")
        val country: String,
        @field:k_2(name = "us_state")
        val usState: String?
)
