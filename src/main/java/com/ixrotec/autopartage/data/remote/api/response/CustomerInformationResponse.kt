/*
 * Holds a customer's profile decoded by Moshi from JSON, where each @Json name gives the
 * snake_case key that fills the camelCase property.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Only language, spokenLanguage and address are nullable, and birthdate stays the raw string from
 * the payload rather than a parsed date.
 */
data class CustomerInformationResponse(
        @Json(name = "last_name") val lastName: String,
        @Json(name = "first_name") val firstName: String,
        @Json(name = "birthdate") val birthdate: String,
        @Json(name = "land_line") val landLine: String,
        @Json(name = "mobile_line") val mobileLine: String,
        @Json(name = "email") val email: String,
        @Json(name = "language") val language: String?,
        @Json(name = "spoken_language") val spokenLanguage: String?,
        @Json(name = "marketing_id") val marketingId: String,
        @Json(name = "batchcom_customer_hash") val batchcomCustomerHash: String,
        @Json(name = "address") val address: AddressResponse?)
