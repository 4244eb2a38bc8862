/*
 * JSON body for a PIN reset that sends the account password together with the PIN.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PinResetRequest(
    @field:Json(name = "password") val password: String,
    @field:Json(name = "pin") val pin: String
)
