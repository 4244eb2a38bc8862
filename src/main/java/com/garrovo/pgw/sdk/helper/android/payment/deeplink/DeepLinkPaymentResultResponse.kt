package com.garrovo.pgw.sdk.helper.android.payment.deeplink

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse

class DeepLinkPaymentResultResponse : BasePaymentResultResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkPaymentResultResponse> = ResponseCreator()
    }

    var paymentToken = ""
    var data = ""
    var fallbackData = ""
    /**
     * Filled only from a launcher result. It is an empty Intent otherwise.
     */
    var intent = Intent()

    class ResponseCreator : android.os.Parcelable.Creator<DeepLinkPaymentResultResponse> {

        override fun createFromParcel(parcel: Parcel): DeepLinkPaymentResultResponse {
            parcel.readInt()
            return DeepLinkPaymentResultResponse()
        }

        override fun newArray(size: Int): Array<DeepLinkPaymentResultResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only a marker int is written. createFromParcel reads it back and returns a fresh response,
     * so paymentToken, data, fallbackData and intent come back at their defaults.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
