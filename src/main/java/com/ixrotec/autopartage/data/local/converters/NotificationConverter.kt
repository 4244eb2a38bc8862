/*
 * Lets Room keep PushNotifModel.Data in one text column by delegating to the data's own toJson and
 * fromJson, passing null through unchanged both ways.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.local.model.PushNotifModel

class NotificationConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromData(status: PushNotifModel.Data?): String? {
            return status?.toJson()
        }

        @TypeConverter
        @JvmStatic
        fun toData(json: String?): PushNotifModel.Data? {
            return json?.let { PushNotifModel.Data.fromJson(it) }
        }
    }
}
