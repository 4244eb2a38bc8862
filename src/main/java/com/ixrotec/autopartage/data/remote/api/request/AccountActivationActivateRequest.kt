/*
 * JSON body that carries an activation token and the chosen password, both required.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class AccountActivationActivateRequest(
        @field:Json(name = "token")
        val token: String,
        @field:Json(name = "password")
        val password: String
)
