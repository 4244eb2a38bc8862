/*
 * Lets this serializable response cross Android parcel boundaries, but the parcel carries only one
 * marker int: writeToParcel writes it and Creator reads it back before returning a fresh instance,
 * so no field values survive parceling.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentNotificationResponse : BaseResponse(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentNotificationResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentNotificationResponse> {

        override fun createFromParcel(parcel: Parcel): PaymentNotificationResponse {
            // Consumes the marker int so the parcel read position matches what writeToParcel
            // wrote.
            parcel.readInt()
            return PaymentNotificationResponse()
        }

        override fun newArray(size: Int): Array<PaymentNotificationResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

}
