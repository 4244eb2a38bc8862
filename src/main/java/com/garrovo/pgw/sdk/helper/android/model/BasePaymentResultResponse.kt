package com.garrovo.pgw.sdk.helper.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This is base Payment result response model
 */
open class BasePaymentResultResponse() : Parcelable {

    /**
     * This will provide the response code of the Payment result
     */
    var responseCode: String = ""

    /**
     * This will provide the response code description of the Payment result
     */
    var responseDescription: String = ""

    /**
     * Only a single int marker is written. responseCode and responseDescription are not parcelled.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Final, so every subclass reports 0 and no special contents.
     */
    final override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasePaymentResultResponse> {
        override fun createFromParcel(parcel: Parcel): BasePaymentResultResponse {
            // Consumes the marker so later reads stay aligned. The result always has empty code
            // and description.
            parcel.readInt()
            return BasePaymentResultResponse()
        }

        override fun newArray(size: Int): Array<BasePaymentResultResponse?> {
            return arrayOfNulls(size)
        }
    }
}
