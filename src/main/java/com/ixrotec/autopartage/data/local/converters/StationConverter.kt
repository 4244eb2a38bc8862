/*
 * Collects the Room converters for station columns. Dates are stored as epoch milliseconds, and
 * the Kind, ChargingStatus, RentalStatus and SubscriptionStatus enums are stored as their
 * fieldName strings. A LatLng coordinate is stored as JSON, written and read by an adapter from
 * MoshiHelper.ktBuilder(). In each enum pair the write side reads fieldName, and the read side
 * scans values() for the first equal fieldName, returning null when none matches. The coordinate
 * reader is the only converter here that throws on unusable input instead of returning null.
 */
package com.ixrotec.autopartage.data.local.converters

import androidx.room.TypeConverter
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.utils.MoshiHelper
import java.io.IOException
import java.util.Date

class StationConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun dateToTimestamp(date: Date?): Long? {
            return date?.let { it.time }
        }

        @JvmStatic
        @TypeConverter
        fun fromTimestamp(value: Long?): Date? {
            return value?.let { Date(it) }
        }

        @TypeConverter
        @JvmStatic
        fun fromKind(kind: BaseStation.Kind): String {
            return kind.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toKind(kind: String): BaseStation.Kind? {
            return BaseStation.Kind.values().firstOrNull { it.fieldName == kind }
        }

        @TypeConverter
        @JvmStatic
        fun fromCoordinate(coordinate: LatLng): String {
            // Both coordinate converters build their adapter the same way, so the JSON written
            // here is the form toCoordinate parses back.
            val adapter = MoshiHelper.ktBuilder().adapter(LatLng::class.java)
            return adapter.toJson(coordinate)
        }

        @TypeConverter
        @JvmStatic
        fun toCoordinate(json: String): LatLng {
            val adapter = MoshiHelper.ktBuilder().adapter(LatLng::class.java)
            return try {
                // A JSON null literal makes fromJson return null, which is turned into an error
                // here so the non-null LatLng return type holds.
                adapter.fromJson(json) ?: throw NotImplementedError()
            } catch (e: IOException) {
                e.printStackTrace()
                throw NotImplementedError()
            }
        }

        @TypeConverter
        @JvmStatic
        fun fromChargingStatus(status: BaseStation.ChargingStatus): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toChargingStatus(status: String): BaseStation.ChargingStatus? {
            return BaseStation.ChargingStatus.values().firstOrNull { it.fieldName == status }
        }

        @TypeConverter
        @JvmStatic
        fun fromRentalStatus(status: BaseStation.RentalStatus): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toRentalStatus(status: String): BaseStation.RentalStatus? {
            return BaseStation.RentalStatus.values().firstOrNull { it.fieldName == status }
        }

        @TypeConverter
        @JvmStatic
        fun fromSubscriptionStatus(status: BaseStation.SubscriptionStatus): String {
            return status.fieldName
        }

        @TypeConverter
        @JvmStatic
        fun toSubscriptionStatus(status: String): BaseStation.SubscriptionStatus? {
            return BaseStation.SubscriptionStatus.values().firstOrNull { it.fieldName == status }
        }
    }

}
