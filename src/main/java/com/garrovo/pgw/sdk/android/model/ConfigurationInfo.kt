/*
 * Holds payment and notification configuration decoded by kotlinx.serialization; parcelling writes
 * one int and the reader rebuilds a default object.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurationInfo : Parcelable {

    /**
     * Both properties default to new instances when the JSON omits their keys, and as vals they
     * are set only at construction.
     */
    @SerialName("payment")
    val payment: PaymentConfiguration = PaymentConfiguration()

    @SerialName("notification")
    val notification: PaymentNotification = PaymentNotification()

    override fun describeContents() = 0

    // Only a marker is parcelled; the receiving side gets a default instance.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<ConfigurationInfo> {
        override fun createFromParcel(parcel: Parcel): ConfigurationInfo {
            // Consumes the marker written in writeToParcel so the parcel position stays aligned
            // for later reads.
            parcel.readInt()
            return ConfigurationInfo()
        }

        override fun newArray(size: Int): Array<ConfigurationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationInfo> = Creator()
    }
}
