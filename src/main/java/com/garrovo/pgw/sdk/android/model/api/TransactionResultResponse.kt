/*
 * Represents a transaction result decoded from JSON: a payment token, additional info and a
 * display template, on top of the fields from BaseTransactionResultResponse. Parcelling writes one
 * int, and the Creator reads that int back and returns a fresh default instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.TransactionResultAdditionalInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class TransactionResultResponse : BaseTransactionResultResponse() {

    val paymentToken: String = ""

    /**
     * JSON may name this key either extras or additionalInfo, and both decode into this property;
     * if the key is absent, an empty info object is used.
     */
    @JsonNames("extras", "additionalInfo")
    val additionalInfo: TransactionResultAdditionalInfo = TransactionResultAdditionalInfo()

    val displayTemplate: String = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the fields are not carried through the parcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<TransactionResultResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionResultResponse {
            parcel.readInt()
            return TransactionResultResponse()
        }

        override fun newArray(size: Int): Array<TransactionResultResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionResultResponse> = Creator()
    }
}
