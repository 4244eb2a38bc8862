/*
 * Converts BaseSubscription's Status, OfferKind, DisplayPrice, PaymentModeKind and
 * PaymentModeStatus enums to and from their fieldName strings for Room. Status and OfferKind are
 * handled as non-null values. The other three accept and return null, so a missing value is stored
 * as null and comes back as null. On every read side, a string that matches no fieldName yields
 * null.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.ixrotec.autopartage.data.model.BaseSubscription

class SubscriptionConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromReservationStatus(status: BaseSubscription.Status): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toReservationStatus(status: String): BaseSubscription.Status? {
            return BaseSubscription.Status.values().firstOrNull { it.fieldName == status }
        }

        @TypeConverter
        @JvmStatic
        fun fromOfferKind(kind: BaseSubscription.OfferKind): String {
            return kind.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toOfferKind(kind: String): BaseSubscription.OfferKind? {
            return BaseSubscription.OfferKind.values().firstOrNull { it.fieldName == kind }
        }

        @TypeConverter
        @JvmStatic
        fun fromDisplayPrice(kind: BaseSubscription.DisplayPrice?): String? {
            return kind?.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toDisplayPrice(kind: String?): BaseSubscription.DisplayPrice? {
            // A null input returns at once without scanning the values, and a non-null string that
            // matches no fieldName also comes back as null.
            return if (kind == null) {
                null
            } else {
                BaseSubscription.DisplayPrice.values().firstOrNull { it.fieldName == kind }
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromPaymentModeKind(kind: BaseSubscription.PaymentModeKind?): String? {
            return kind?.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toPaymentModeKind(kind: String?): BaseSubscription.PaymentModeKind? {
            // Unlike toDisplayPrice there is no early null return, so a null input is compared
            // with every fieldName and yields null unless some constant's fieldName is itself
            // null.
            return BaseSubscription.PaymentModeKind.values().firstOrNull { it.fieldName == kind }
        }

        @TypeConverter
        @JvmStatic
        fun fromPaymentModeStatus(status: BaseSubscription.PaymentModeStatus?): String? {
            return status?.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toPaymentModeStatus(status: String?): BaseSubscription.PaymentModeStatus? {
            return BaseSubscription.PaymentModeStatus.values().firstOrNull {
                it.fieldName == status
            }
        }
    }
}
