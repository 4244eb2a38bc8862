package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * language and spokenLanguage may be null; address nests a full AddressRequest with its own
 * non-null fields.
 */
data class CustomerInformationRequest(
        @field:k_2(name = "land_line")
        val landLine: String,
        @field:k_2(name = "mobile_line")
        val mobileLine: String,
        @field:k_2(name = "email")
        val email: String,
        @field:k_2(name = "language")
        val language: String?,
        @field:k_2(name = "spoken_language")
        val spokenLanguage: String?,
        @field:k_2(name = "address")
        val address: AddressRequest
)
