package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * A push notification as returned by the server.
 */
data class PushResponse(
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "data") val data: Map<String, String>,
    @Json(name = "sent_at") val sentAt: String,
)
