/*
 * JSON body for a new ticket: a subject id and body text, plus a rental id that is optional and
 * defaults to null.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PostTicketRequest(
    @field:Json(name = "subject_id") val subjectId: String,
    @field:Json(name = "body") val body: String,
    @field:Json(name = "rental") val rentalUID: String? = null
)
