/*
 * Moshi model of an error body nested under the error key; every field has a default, so a missing
 * key leaves an empty string or null.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class APIErrorResponse(
    @field:Json(name = "error") var error: ApiErrorDetails = ApiErrorDetails()
) {
    data class ApiErrorDetails(
        @field:Json(name = "code") var code: String = "",
        @field:Json(name = "message") var message: String = "",
        @field:Json(name = "details") var details: Map<String, String>? = null
    )
}
