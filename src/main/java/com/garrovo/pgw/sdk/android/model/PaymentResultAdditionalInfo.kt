/*
 * Carries the extra details of a payment result: a response code and description, redirect flags
 * with a timer, and the values for returning to the frontend. Callers can only read these
 * properties, so any non-default values arrive through kotlinx.serialization decoding. Parceling
 * uses the same one-int marker as PaymentRequest.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentResultAdditionalInfo : Parcelable {
    /**
     * The JSON key is "code" while the Kotlin name is responseCode, so renaming the property
     * leaves the wire format unchanged, but editing the SerialName changes it.
     */
    @SerialName("code")
    val responseCode: String = ""
    @SerialName("description")
    val responseDescription: String = ""
    /**
     * The private setters leave these read-only to callers, and no shown code changes them after
     * construction.
     */
    var redirectImmediately: Boolean = false
        private set
    var autoRedirect: Boolean = false
        private set
    /**
     * This is 0 when the decoded input omits it.
     */
    var autoRedirectTimer: Int = 0
        private set
    val frontendReturnUrl: String = ""
    val frontendReturnData: String = ""
    val frontendRedirectMethod: String = ""

    companion object {
        // The parcel carries only a marker; the content is not preserved
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResultAdditionalInfo> = object : Parcelable.Creator<PaymentResultAdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentResultAdditionalInfo {
                // Skips the marker int so the parcel stays aligned for any values that follow,
                // then returns an all-default instance.
                parcel.readInt()
                return PaymentResultAdditionalInfo()
            }

            override fun newArray(size: Int): Array<PaymentResultAdditionalInfo?> {
                return arrayOfNulls<PaymentResultAdditionalInfo>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the single marker that createFromParcel reads; both sides must stay matched.
        out.writeInt(1)
    }
}
