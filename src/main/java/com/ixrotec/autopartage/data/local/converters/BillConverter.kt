/*
 * Maps Bill.Status to and from its fieldName string so Room can store it as text.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.local.entity.Bill

class BillConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromStatus(status: Bill.Status): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toStatus(status: String): Bill.Status? {
            // A stored string that matches no fieldName gives null instead of throwing.
            return Bill.Status.values().firstOrNull { it.fieldName == status }
        }
    }
}
