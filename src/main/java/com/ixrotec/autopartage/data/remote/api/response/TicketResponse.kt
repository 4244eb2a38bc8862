/*
 * Models a support ticket from JSON: its subject, text, timestamps, read and reply flags, and an
 * optional thread of messages. Each message holds a body, attachments and a sender type, and small
 * helpers turn these into display values. For a customer sender, getSenderName reads the current
 * user from UserDataManager at call time.
 */
package com.ixrotec.autopartage.data.remote.api.response

import android.content.Context
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.squareup.moshi.Json

/**
 * The messages field is nullable, so a ticket can arrive without a thread; customerCanReply is
 * false unless a value is given.
 */
data class TicketResponse(
    @Json(name = "id") val id: String,
    @Json(name = "subject") val subject: String,
    @Json(name = "message") val message: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "closed_at") val closedAt: String?,
    @Json(name = "has_been_read") val hasBeenRead: Boolean,
    @Json(name = "customer_can_reply") val customerCanReply: Boolean = false,

    @Json(name = "messages") val messages: List<Message>?
) {

    data class Message(
        @Json(name = "body") val body: String,
        @Json(name = "created_at") val createdAt: String,
        @Json(name = "attachments") val attachments: List<Attachment>,
        @Json(name = "sender_type") val senderType: SenderType
    ) {

        enum class SenderType(private val fieldName: String) {
            @Json(name = "customer")
            CUSTOMER("customer"),

            @Json(name = "agent")
            AGENT("agent"),

            @Json(name = "automatic")
            AUTOMATIC("automatic");

            fun getFieldName() = fieldName
        }


        data class Attachment(
            @Json(name = "name") val name: String,
            @Json(name = "mime") val mime: String,
            @Json(name = "url") val url: String
        ) {

            /**
             * The match is a plain substring test, so "application/pdf" gives "PDF" and
             * "image/png" gives "Generic".
             */
            fun getAttachmentMimeImageNameForMustache() = if (mime.contains("pdf")) {
                "PDF"
            } else {
                "Generic"
            }
        }


        // Falls back to the app name when no sender type is given
        fun getSenderName(context: Context, type: SenderType?): String {
            return when (type) {
                SenderType.CUSTOMER -> {
                    // blockingGet blocks the calling thread until the user is available, and the
                    // cast throws if the result is not a User.
                    val u = UserDataManager.getUser().blockingGet() as User
                    // If either name is null or empty, the username is shown instead, or "" when
                    // that is null too; for example, firstName "Ana" with an empty lastName shows
                    // the username.
                    if (u.userInfo?.firstName.isNullOrEmpty() || u.userInfo?.lastName.isNullOrEmpty()) {
                        u.username ?: ""
                    } else {
                        "${u.userInfo?.firstName} ${u.userInfo?.lastName}"
                    }
                }
                SenderType.AGENT -> {
                    context.getString(R.string.messaging_client_relation)
                }
                // Agent and automatic messages show the same label.
                SenderType.AUTOMATIC -> {
                    context.getString(R.string.messaging_client_relation)
                }
                else -> {
                    // Only a null type reaches this branch, because all three constants are
                    // matched above.
                    context.getString(R.string.app_name)
                }
            }
        }
    }
}
