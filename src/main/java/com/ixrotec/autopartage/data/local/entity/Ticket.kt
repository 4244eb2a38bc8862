/*
 * Holds a support ticket, built field by field or from a TicketResponse whose dates pass through
 * DateParser and whose messages are wrapped in a MessagesArchive; attachments are then reached by
 * position within that archive.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.local.model.MessagesArchive
import com.ixrotec.autopartage.data.remote.api.response.TicketResponse
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Date

data class Ticket(
    val uuid: String,
    val userUID: Int,
    var subject: String,
    var lastMessage: String,
    var creationDate: Date?,
    var updateDate: Date?,
    var closureDate: Date? = null,
    var hasBeenRead: Boolean = false,
    var canReply: Boolean,
    var messagesArchive: MessagesArchive
) {

    /**
     * Every ticket built from a response gets userUID 1, and a null message list becomes an empty
     * archive rather than null.
     */
    constructor(ticketResponse: TicketResponse) : this(
        uuid = ticketResponse.id,
        userUID = 1,
        subject = ticketResponse.subject,
        lastMessage = ticketResponse.message,
        creationDate = DateParser.parse(ticketResponse.createdAt),
        updateDate = DateParser.parse(ticketResponse.updatedAt),
        closureDate = DateParser.parse(ticketResponse.closedAt),
        hasBeenRead = ticketResponse.hasBeenRead,
        canReply = ticketResponse.customerCanReply,
        messagesArchive = MessagesArchive(ticketResponse.messages ?: arrayListOf())
    )

    /**
     * Looks up the message first and then the attachment inside it, so both indexes must lie
     * within their lists.
     */
    fun getAttachmentFromIndexes(messageIndex: Int, attachmentIndex: Int)
            : TicketResponse.Message.Attachment = messagesArchive.messages[messageIndex].attachments[attachmentIndex]
}
