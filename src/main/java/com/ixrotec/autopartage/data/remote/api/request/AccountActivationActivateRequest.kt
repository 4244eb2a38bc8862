package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * Both token and password are non-null and must be supplied.
 */
data class AccountActivationActivateRequest(
        @field:k_2(name = "token")
        val token: String,
        @field:k_2(name = "password")
        val password: String
)
