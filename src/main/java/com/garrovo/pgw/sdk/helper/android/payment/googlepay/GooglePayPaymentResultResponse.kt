package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

/**
 * GooglePay payment result response model.
 *
 * @param fxRateId the fxRate id
 * @param googlePayResult the payment result of the Google Pay.
 * @param token the encrypted token of the Google Pay.
 *
 */
class GooglePayPaymentResultResponse : BasePaymentResultResponse() {
    /**
     * The encrypted token of the Google Pay.
     */
    var token: String = ""

    /**
     * The fxRate id.
     */
    @get:JvmName("getFXRateId")
    var fxRateId: String = ""

    /**
     * The result of the Google Pay payment.
     */
    var googlePayResult: GooglePayResult = GooglePayResult()

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker value is written; the fields are not parcelled.
        out.writeInt(1)
    }

    /**
     * Creates instances of the response from a Parcel.
     */
    class ParcelCreator : Parcelable.Creator<GooglePayPaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): GooglePayPaymentResultResponse {
            // This reads back the single int written by writeToParcel, so the parcel position
            // stays aligned. The returned response always carries default field values, because
            // nothing else is parcelled.
            parcel.readInt()
            return GooglePayPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<GooglePayPaymentResultResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // Required by Parcelable.
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayPaymentResultResponse> = ParcelCreator()
    }
}
