/*
 * Holds four strings read from JSON under the keys qrData, barcodeData, referenceNo and
 * paymentExpiry, each empty when its key is absent. Parcelable support depends on writeToParcel
 * and the CREATOR's createFromParcel staying in step: one writes a single int, the other reads
 * exactly one int and returns a new default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TransactionResultAdditionalInfo : Parcelable {

    @SerialName("qrData")
    val QRData: String = ""

    @SerialName("barcodeData")
    val barcodeData: String = ""

    @SerialName("referenceNo")
    val referenceNo: String = ""

    @SerialName("paymentExpiry")
    val paymentExpiry: String = ""

    override fun describeContents(): Int = 0

    // Only a marker is written; the values are not carried through the parcel.
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionResultAdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): TransactionResultAdditionalInfo {
                // Reading the marker int keeps the parcel's read position aligned for any data
                // that follows it in the same parcel.
                parcel.readInt()
                return TransactionResultAdditionalInfo()
            }

            override fun newArray(size: Int): Array<TransactionResultAdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
