/*
 * Holds one custom payment entry, with type and data text, that kotlinx.serialization can read
 * from JSON and that orders by sequenceNo. Parcelable is implemented only nominally: one int goes
 * in and a new default instance comes out.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param sequenceNo used to define the order of entries
 */
@Serializable
class PaymentCustomData (
    @SerialName("sequenceNo")
    var sequenceNo: Int = 0,
    @SerialName("type")
    val type: String = "",
    @SerialName("data")
    val data: String = "",
): Parcelable, Comparable<PaymentCustomData> {
    /**
     * Ascending by sequenceNo: an entry with 3 against one with 5 gives 3 - 5 = -2, so the 3 sorts
     * first. Equal numbers give 0.
     */
    override fun compareTo(other: PaymentCustomData): Int {
        return sequenceNo - other.sequenceNo
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the contents are not preserved
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PaymentCustomData> = object : Parcelable.Creator<PaymentCustomData> {
            override fun createFromParcel(parcel: Parcel): PaymentCustomData {
                // Reads the one int that writeToParcel wrote so later reads start in the right
                // place, then returns sequenceNo 0 with empty type and data.
                parcel.readInt()
                return PaymentCustomData()
            }

            override fun newArray(size: Int): Array<PaymentCustomData?> {
                return arrayOfNulls<PaymentCustomData>(size)
            }
        }
    }
}
