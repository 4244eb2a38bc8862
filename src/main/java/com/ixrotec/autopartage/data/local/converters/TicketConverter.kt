/*
 * Stores a MessagesArchive in one Room text column through its own toJson and fromJson, and
 * neither direction accepts or returns null.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.local.model.MessagesArchive

class TicketConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromMessage(ticket: MessagesArchive): String {
            return ticket.toJson()
        }

        @TypeConverter
        @JvmStatic
        fun toMessage(json: String): MessagesArchive {
            return MessagesArchive.fromJson(json)
        }
    }
}
