/*
 * JSON body for a password change by email: it pairs the email address and a token with the
 * password.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PasswordChangeRequestEmail(
    @field:Json(name = "email") val email: String,
    @field:Json(name = "token") val token: String,
    @field:Json(name = "password") val password: String
)
