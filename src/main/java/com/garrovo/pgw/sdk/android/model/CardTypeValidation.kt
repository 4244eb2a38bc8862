/*
 * Carries a card-type rule with a sequence number, name, prefixes, regex and icon URL. It is
 * parcelled as one marker int, which ParcelCreator reads back before returning a newly constructed
 * instance. Instances sort by sequenceNo, which only this class can set.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.serialization.Serializable

@Serializable
class CardTypeValidation() : Parcelable, Comparable<CardTypeValidation> {
    var sequenceNo: Int = 0
        private set

    val name = ""

    val prefixes = ArrayList<String>()

    val regex = ""

    val iconUrl = ""

    class ParcelCreator : Parcelable.Creator<CardTypeValidation> {
        override fun createFromParcel(parcel: Parcel): CardTypeValidation {
            val obj = CardTypeValidation()
            parcel.readInt()
            return obj
        }

        override fun newArray(size: Int): Array<CardTypeValidation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Only a marker is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Sorts ascending by sequenceNo. For 2 and 5 the result is 2 - 5 = -3, so sequence 2 sorts
     * first, and equal numbers give 0.
     */
    override fun compareTo(other: CardTypeValidation): Int {
        return this.sequenceNo - other.sequenceNo
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardTypeValidation> = ParcelCreator()
    }
}
