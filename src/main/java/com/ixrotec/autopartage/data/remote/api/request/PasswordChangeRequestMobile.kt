/*
 * JSON body for a password change by phone: it pairs the mobile line and a token with the
 * password, using the key mobile_line.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PasswordChangeRequestMobile(
    @field:Json(name = "mobile_line") val mobileLine: String,
    @field:Json(name = "token") val token: String,
    @field:Json(name = "password") val password: String
)
