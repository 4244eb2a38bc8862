/*
 * Generic wrapper that reads any list payload from the JSON key results.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class APIResultsResponse<T>(
    @field:Json(name = "results") val results: List<T>
)
