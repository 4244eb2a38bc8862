/*
 * Renders a ticket's archived messages to a string with a Mustache template read from assets.
 * execute wraps each message in TicketMessageContent, which precomputes the values the template
 * uses: sender class, sender name, formatted date, body and indexed attachments. The wrapped list
 * is then handed to the compiled template, and any rendering exception yields an empty string.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.exist

import android.content.Context

import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.remote.api.response.TicketResponse
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.time.DateParser
import com.ixrotec.autopartage.utils.time.UtcDateParser

import com.samskivert.mustache.Mustache
import timber.log.Timber

import java.io.StringReader
import java.util.Date

object MessagingMustacheHelper {

    data class TicketMessageContent(
        val message_index: String,
        val ticketMessage: TicketResponse.Message,
        val senderName: String
) {
    internal var sender_class: String = ticketMessage.senderType.getFieldName()
    internal var sender_value: String = senderName
    /**
     * If DateParser.parse returns null, formatMessageDate turns it into an empty string.
     */
    internal var date_value: String = formatMessageDate(DateParser.parse(ticketMessage.createdAt))
    var body: String = ticketMessage.body
    internal var attachment: List<TicketMessageAttachment> = setAttachments(ticketMessage.attachments)

    /**
     * Indexes are zero-based and restart for each message, so two attachments get "0" and "1". A
     * null list yields no attachments.
     */
    private fun setAttachments(attachments: List<TicketResponse.Message.Attachment>?): ArrayList<TicketMessageAttachment> {
        val list = ArrayList<TicketMessageAttachment>()
        var index = 0
        (attachments ?: emptyList()).forEach {
            list.add(TicketMessageAttachment(index.toString(), it.name,  it.getAttachmentMimeImageNameForMustache()))
            index += 1
        }
        return list
    }

    data class TicketMessageAttachment(
            val attachment_index: String,
            val attachment_name: String,
            val attachment_mime: String
    )
}

    /**
     * Joins the compressed date and the medium time with one space.
     */
    private fun formatMessageDate(date: Date?) : String {
        return date?.let {
            "${UtcDateParser.toCompressedDate(date)} ${UtcDateParser.toMediumTime(date)}"
        } ?: ""
    }

    fun execute(context: Context, pathTemplates: String, ticket: Ticket): String {
        Timber.d("[Asset] messaging execute: $pathTemplates Ticket.mustache")
        // The asset is read outside the try below, so an exception while loading it reaches the
        // caller.
        val template = AssetHelper.loadAssetToString(context, pathTemplates, "Ticket.mustache")
        val ticketMessagesContent: MutableList<TicketMessageContent> = mutableListOf()
        var index = 0
        // The index follows archive order, so three messages get "0", "1" and "2".
        ticket.messagesArchive.messages.forEach{
            ticketMessagesContent.add(TicketMessageContent(
                    index.toString(),
                    it,
                    it.getSenderName(context, it.senderType))
            )
            index += 1
        }
        return try {
            // The template reads the message list through the "message" key
            Mustache.compiler().compile(StringReader(template)).execute(object {
                var message: Any = ticketMessagesContent
            })
        } catch (exception: Exception) {
            // An exception from compiling or executing the template is printed and turned into an
            // empty result.
            exception.printStackTrace()
            ""
        }
    }
}
