/*
 * JSON body for a password reset request that carries only the mobile line, under the key
 * mobile_line.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PasswordResetRequestMobile(
    @field:Json(name = "mobile_line") val mobileLine: String
)
