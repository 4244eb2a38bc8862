/*
 * Carries a deep-link payment result: the base code and description, a payment token, link data,
 * fallback link data and a result Intent. It is made Parcelable through a CREATOR that reads the
 * fields in exactly the order writeToParcel writes them. Any added field must be written and read
 * at the same position in both.
 */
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
    var intent = Intent()

    class ResponseCreator : android.os.Parcelable.Creator<DeepLinkPaymentResultResponse> {

        override fun createFromParcel(parcel: Parcel): DeepLinkPaymentResultResponse {
            // Skips the marker int written first by writeToParcel; its value is not checked.
            parcel.readInt()
            return DeepLinkPaymentResultResponse().apply {
                // A null string reads back as empty, so every string field is non-null after
                // unparceling; a missing Intent likewise becomes an empty one.
                responseCode = parcel.readString() ?: ""
                responseDescription = parcel.readString() ?: ""
                paymentToken = parcel.readString() ?: ""
                data = parcel.readString() ?: ""
                fallbackData = parcel.readString() ?: ""
                intent = parcel.readParcelable(Intent::class.java.classLoader) ?: Intent()
            }
        }

        override fun newArray(size: Int): Array<DeepLinkPaymentResultResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A marker int, then the base response's code and description, paymentToken, data,
     * fallbackData and intent, read back in this order by createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeString(responseCode)
        out.writeString(responseDescription)
        out.writeString(paymentToken)
        out.writeString(data)
        out.writeString(fallbackData)
        out.writeParcelable(intent, flags)
    }
}
