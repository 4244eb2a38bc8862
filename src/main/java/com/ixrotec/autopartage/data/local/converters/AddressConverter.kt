/*
 * Lets Room keep a Favorite.Address in one text column by delegating to the address's own toJson
 * and fromJson, passing null through unchanged both ways.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.local.entity.Favorite

class AddressConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromAddress(value: Favorite.Address?): String? {
            return value?.toJson()
        }

        @TypeConverter
        @JvmStatic
        fun toAddress(value: String?): Favorite.Address? {
            return value?.let { Favorite.Address.fromJson(it) }
        }
    }
}
