/*
 * Stores a Date in Room as its epoch-millisecond Long and rebuilds it from that value, with null
 * passing through unchanged both ways.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun dateToTimestamp(date: Date?): Long? {
            return date?.time
        }

        @TypeConverter
        @JvmStatic
        fun fromTimestamp(value: Long?): Date? {
            return value?.let { Date(it) }
        }
    }
}
