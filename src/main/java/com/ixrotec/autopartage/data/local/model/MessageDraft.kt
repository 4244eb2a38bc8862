/*
 * Holds a message draft tied to an optional ticket id and turns it to and from JSON, building a
 * new Moshi adapter from MoshiHelper.ktBuilder() on each call.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.utils.MoshiHelper
import java.io.IOException

data class MessageDraft(
    val ticketId: String? = null,
    var subject: String = "",
    var message: String = ""
) {

    companion object {
        fun fromJson(json: String): MessageDraft {
            val jsonAdapter = MoshiHelper.ktBuilder().adapter(MessageDraft::class.java)
            try {
                // A null parse result and an IOException both end in NotImplementedError; the
                // IOException's stack trace is printed first.
                return jsonAdapter.fromJson(json) ?: throw NotImplementedError()
            } catch (e: IOException) {
                e.printStackTrace()
                throw NotImplementedError()
            }
        }
    }

    fun toJson(): String {
        val jsonAdapter = MoshiHelper.ktBuilder().adapter(MessageDraft::class.java)
        return jsonAdapter.toJson(this)
    }

}
