/*
 * Describes a recurring charge as an amount, an interval, a count and two date strings.
 * kotlinx.serialization fills these from the matching JSON keys, and the class exposes them
 * through read-only getters. Parcelling writes only a marker int, and the creator rebuilds a
 * default instance, so after a round trip the strings are empty and the numbers are zero.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RecurringInfo() : Parcelable {
    @SerialName("amount")
    private val amount: String = ""

    @SerialName("interval")
    private val interval: Int = 0

    @SerialName("count")
    private val count: Int = 0

    @SerialName("chargeNextDate")
    private val chargeNextDate: String = ""

    @SerialName("chargeOnDate")
    private val chargeOnDate: String = ""

    fun getAmount(): String {
        return amount
    }

    fun getInterval(): Int {
        return interval
    }

    fun getCount(): Int {
        return count
    }

    fun getChargeNextDate(): String {
        return chargeNextDate
    }

    fun getChargeOnDate(): String {
        return chargeOnDate
    }

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringInfo> = object : Parcelable.Creator<RecurringInfo> {
            override fun createFromParcel(parcel: Parcel): RecurringInfo {
                // Reading the marker keeps the parcel position past this object's single int.
                parcel.readInt()
                return RecurringInfo()
            }

            override fun newArray(size: Int): Array<RecurringInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
