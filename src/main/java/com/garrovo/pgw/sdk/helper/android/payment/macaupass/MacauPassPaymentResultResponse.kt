/*
 * Parcels as a single marker int: writeToParcel writes 1, and ResponseCreator reads that int and
 * returns a new empty instance, so none of the base response's values are written.
 */
package com.garrovo.pgw.sdk.helper.android.payment.macaupass

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * MacauPass payment result response model.
 */
class MacauPassPaymentResultResponse : BasePaymentResultResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MacauPassPaymentResultResponse> = ResponseCreator()
    }

    class ResponseCreator : Parcelable.Creator<MacauPassPaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): MacauPassPaymentResultResponse {
            parcel.readInt()
            return MacauPassPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<MacauPassPaymentResultResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
