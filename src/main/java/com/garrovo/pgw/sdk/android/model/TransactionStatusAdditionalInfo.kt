/*
 * Groups three nested objects read from the JSON keys merchantDetails, transactionDetails and
 * paymentResultDetails. Each starts as a default-constructed instance, so none is null when its
 * key is missing. Parcelling follows the same single-int scheme as
 * TransactionResultAdditionalInfo: writeToParcel writes one int, and createFromParcel reads
 * exactly one int and returns a new default object.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusAdditionalInfo : Parcelable {

    @SerialName("merchantDetails")
    val merchantInfo: MerchantAdditionalInfo = MerchantAdditionalInfo()

    @SerialName("transactionDetails")
    val transactionInfo: TransactionAdditionalInfo = TransactionAdditionalInfo()

    @SerialName("paymentResultDetails")
    val resultInfo: PaymentResultAdditionalInfo = PaymentResultAdditionalInfo()

    override fun describeContents(): Int = 0

    // Only a marker is written; the values are not carried through the parcel.
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionStatusAdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): TransactionStatusAdditionalInfo {
                // The single read matches the single writeInt, which keeps the parcel offset
                // consistent for whatever is read next.
                parcel.readInt()
                return TransactionStatusAdditionalInfo()
            }

            override fun newArray(size: Int): Array<TransactionStatusAdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
