/*
 * JSON body for patching a ticket; because hasBeenRead defaults to true, the no-argument form
 * marks the ticket as read.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PatchTicketRequest(
    @field:Json(name = "has_been_read") val hasBeenRead: Boolean = true
)
