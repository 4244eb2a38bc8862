/*
 * Cancel-transaction result that can be serialized and passed through an Android Parcel, though
 * only a marker travels: writeToParcel writes the int 1, and CREATOR reads it back and returns a
 * new empty instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class CancelTransactionResponse
internal constructor(): BaseTransactionResultResponse() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelTransactionResponse> = object : Parcelable.Creator<CancelTransactionResponse> {

            override fun createFromParcel(source: Parcel): CancelTransactionResponse {
                // Reads the marker so the parcel stays aligned; its value is ignored.
                source.readInt()
                return CancelTransactionResponse()
            }

            override fun newArray(size: Int): Array<CancelTransactionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
