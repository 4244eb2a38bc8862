/*
 * Wraps a list of ticket messages so the whole list can be stored as one JSON string and read
 * back, with a Moshi adapter built on each call.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.remote.api.response.TicketResponse
import com.ixrotec.autopartage.utils.MoshiHelper
import java.io.IOException

data class MessagesArchive(
        val messages: List<TicketResponse.Message>
) {

    companion object {
        fun fromJson(json: String): MessagesArchive {
            val adapter = MoshiHelper.ktBuilder().adapter(MessagesArchive::class.java)
            try {
                // A null adapter result or an IOException while parsing both end in
                // NotImplementedError, after printing the exception's trace.
                return adapter.fromJson(json) ?: throw NotImplementedError()
            } catch (e: IOException) {
                e.printStackTrace()
                throw NotImplementedError()
            }
        }
    }

    fun toJson(): String {
        return MoshiHelper.ktBuilder().adapter(MessagesArchive::class.java).toJson(this)
    }
}
