/*
 * Models a customer-token API response that kotlinx.serialization fills with a payment token and a
 * list of customer token entries, and lets it be passed around as a Parcelable. Parcelling writes
 * and reads back only one int, so Creator returns a freshly constructed instance instead of the
 * parsed fields.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.CustomerTokenInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A class abstracts the Customer Token response API.
 *
 */
@Serializable
class CustomerTokenInfoResponse : BaseResponse() {

    /**
     * The generated payment token.
     */
    val paymentToken = ""

    /**
     * The array of customer token information
     */
    @SerialName("customerToken")
    val customerTokens: ArrayList<CustomerTokenInfo> = arrayListOf()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one int; createFromParcel must read exactly one int so the parcel position stays
        // aligned.
        out.writeInt(1)
    }

    companion object {
        // Parcelling part
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfoResponse> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerTokenInfoResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerTokenInfoResponse {
            // Consumes the int written by writeToParcel and discards its value.
            parcel.readInt()
            return CustomerTokenInfoResponse()
        }
        override fun newArray(size: Int): Array<CustomerTokenInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
