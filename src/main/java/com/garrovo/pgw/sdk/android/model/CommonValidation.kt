/*
 * Holds card-number and card-type validation rules decoded by kotlinx.serialization; parcelling
 * carries only an int marker, so the values do not survive a Parcel.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CommonValidation : Parcelable {

    /**
     * Falls back to a default CardNoValidation when the JSON lacks this key.
     */
    @SerialName("cardNo")
    val cardNo: CardNoValidation = CardNoValidation()

    @SerialName("cardTypes")
    val cardTypes: ArrayList<CardTypeValidation> = ArrayList()

    init {
        // Sorts into CardTypeValidation's natural order, so that type must be Comparable; an empty
        // list stays as it is.
        cardTypes.sort()
    }

    override fun describeContents() = 0

    // Only a marker is parcelled; the receiving side gets a default instance.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CommonValidation> {
        override fun createFromParcel(parcel: Parcel): CommonValidation {
            parcel.readInt()
            return CommonValidation()
        }

        override fun newArray(size: Int): Array<CommonValidation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonValidation> = Creator()
    }
}
