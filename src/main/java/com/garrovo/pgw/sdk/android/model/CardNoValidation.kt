/*
 * Carries a card-number rule made of accepted prefixes, a regex and a luhn flag that only this
 * class can change. Parcelling goes through one marker int: writeToParcel writes it, and
 * ParcelCreator reads it back and then returns a newly constructed instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.serialization.Serializable

@Serializable
class CardNoValidation() : Parcelable {
    val prefixes = ArrayList<String>()

    val regex = ""

    var luhn = false
        private set

    class ParcelCreator : Parcelable.Creator<CardNoValidation> {
        override fun createFromParcel(parcel: Parcel): CardNoValidation {
            val obj = CardNoValidation()
            // Reading the marker moves the parcel position past this object's data.
            parcel.readInt()
            return obj
        }

        override fun newArray(size: Int): Array<CardNoValidation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Only a marker is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardNoValidation> = ParcelCreator()
    }
}
