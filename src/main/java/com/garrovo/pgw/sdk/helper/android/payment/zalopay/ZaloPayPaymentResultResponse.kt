/*
 * Carries a ZaloPay payment result. When parcelled it writes only the int 1, and the creator
 * consumes that one int and builds a fresh instance.
 */
package com.garrovo.pgw.sdk.helper.android.payment.zalopay

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * ZaloPay payment result response model.
 */
class ZaloPayPaymentResultResponse : BasePaymentResultResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZaloPayPaymentResultResponse> = ResponseCreator()
    }

    class ResponseCreator : Parcelable.Creator<ZaloPayPaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): ZaloPayPaymentResultResponse {
            // Reading exactly one int keeps the parcel position in step with writeToParcel below.
            parcel.readInt()
            return ZaloPayPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<ZaloPayPaymentResultResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
