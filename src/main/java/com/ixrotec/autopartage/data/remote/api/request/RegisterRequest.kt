/*
 * Registration body written by Moshi; gender is an integer code, birthdate is a string formatted
 * by the caller, and consents maps each consent key to a boolean.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class RegisterRequest(
    @field:Json(name = "gender") val gender: Int,
    @field:Json(name = "first_name") val firstName: String,
    @field:Json(name = "last_name") val lastName: String,
    @field:Json(name = "birthdate") val birthdate: String,
    @field:Json(name = "email") val email: String,
    @field:Json(name = "password") val password: String,
    @field:Json(name = "consents") val consents: Map<String, Boolean>
)
