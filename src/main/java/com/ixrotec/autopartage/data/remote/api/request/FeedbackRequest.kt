/*
 * JSON body that holds one Feedback rating, sent under the key rating.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class FeedbackRequest(
    @field:Json(name = "rating") val rating: Feedback
)
