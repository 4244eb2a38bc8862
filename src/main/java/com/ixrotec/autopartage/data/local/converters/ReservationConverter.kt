/*
 * Maps Reservation.Status and Reservation.Kind to and from their fieldName strings so Room can
 * store both as text.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.local.entity.Reservation

class ReservationConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromReservationStatus(status: Reservation.Status): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toReservationStatus(status: String): Reservation.Status? {
            // The lookup scans values() and keeps the first equal fieldName, so an unknown stored
            // string gives null rather than an exception.
            return Reservation.Status.values().firstOrNull { it.fieldName == status }
        }

        @TypeConverter
        @JvmStatic
        fun fromKind(kind: Reservation.Kind): String {
            return kind.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toKind(kind: String): Reservation.Kind? {
            return Reservation.Kind.values().firstOrNull { it.fieldName == kind }
        }
    }
}
