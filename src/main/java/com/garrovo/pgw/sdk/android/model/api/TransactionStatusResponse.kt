/*
 * Models a status reply with a channel code, an invoice number and additional info, each
 * defaulting to an empty value. It extends BaseResponse and implements Parcelable by hand: the
 * parcel carries only an int marker, so unparceling returns a default instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.model.TransactionStatusAdditionalInfo

import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusResponse :
    BaseResponse(), Parcelable {
    val channelCode: String = ""
    val invoiceNo: String = ""
    val additionalInfo: TransactionStatusAdditionalInfo = TransactionStatusAdditionalInfo()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the marker 1, which createFromParcel reads back; no field goes into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransactionStatusResponse> =
            object : Parcelable.Creator<TransactionStatusResponse> {
                override fun createFromParcel(parcel: Parcel): TransactionStatusResponse {
                    parcel.readInt()
                    return TransactionStatusResponse()
                }

                override fun newArray(size: Int): Array<TransactionStatusResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
