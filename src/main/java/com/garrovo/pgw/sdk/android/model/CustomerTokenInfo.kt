/*
 * Holds a saved customer payment token with account, expiry, contact, status and display image
 * fields, decoded by kotlinx.serialization; a Parcel carries only an int marker, so every field
 * comes back empty.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CustomerTokenInfo : Parcelable {

    /**
     * Every string field defaults to empty when its JSON key is missing, so callers see an empty
     * string rather than null.
     */
    @SerialName("channelCode")
    val channelCode: String = ""

    @SerialName("token")
    val token: String = ""

    @SerialName("accountNo")
    val accountNo: String = ""

    @SerialName("expiry")
    val expiry: String = ""

    @SerialName("name")
    val name: String = ""

    @SerialName("email")
    val email: String = ""

    @SerialName("status")
    val status: String = ""

    @SerialName("iconUrl")
    val iconUrl: String = ""

    @SerialName("logoUrl")
    val logoUrl: String = ""

    @SerialName("cardBrand")
    val cardBrand: String = ""

    override fun describeContents() = 0

    // Only a marker is parcelled; the receiving side gets a default instance.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CustomerTokenInfo> {
        override fun createFromParcel(parcel: Parcel): CustomerTokenInfo {
            parcel.readInt()
            return CustomerTokenInfo()
        }

        override fun newArray(size: Int): Array<CustomerTokenInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfo> = Creator()
    }
}
