/*
 * JSON body for a password reset request that carries only the email address.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PasswordResetRequestEmail(
    @field:Json(name = "email") val email: String
)
