/*
 * JSON body for customer contact details, with an AddressRequest nested under the address key.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

/**
 * Only language and spoken_language may be null; the phone lines, email and address are required.
 */
data class CustomerInformationRequest(
        @field:Json(name = "land_line")
        val landLine: String,
        @field:Json(name = "mobile_line")
        val mobileLine: String,
        @field:Json(name = "email")
        val email: String,
        @field:Json(name = "language")
        val language: String?,
        @field:Json(name = "spoken_language")
        val spokenLanguage: String?,
        @field:Json(name = "address")
        val address: AddressRequest
)
