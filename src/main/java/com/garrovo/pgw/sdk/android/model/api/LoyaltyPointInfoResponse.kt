/*
 * Holds a loyalty point lookup result decoded by kotlinx.serialization, with two fields mapped to
 * JSON keys ending in ID. It is made Parcelable by writing a single marker int, which Creator
 * reads back before building a default instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.LoyaltyPointReward
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoyaltyPointInfoResponse : BaseResponse() {
    val paymentToken: String = ""

    /**
     * Read from the JSON key providerID rather than from the property name.
     */
    @SerialName("providerID")
    val providerId: String = ""
    val providerName: String = ""
    val providerType: String = ""
    @SerialName("referenceID")
    val referenceId: String = ""
    val terms: String = ""
    val rewards: ArrayList<LoyaltyPointReward> = arrayListOf()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPointInfoResponse> = Creator()
    }

    class Creator : Parcelable.Creator<LoyaltyPointInfoResponse> {
        override fun createFromParcel(parcel: Parcel): LoyaltyPointInfoResponse {
            // Consumes the one int that writeToParcel wrote, so the parcel's read position stays
            // aligned with any data that follows.
            parcel.readInt()
            return LoyaltyPointInfoResponse()
        }

        override fun newArray(size: Int): Array<LoyaltyPointInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; a restored instance carries the default values.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    init {
        // Orders rewards by LoyaltyPointReward's natural ordering. This runs after the property
        // initializers above, because initializers and init blocks execute in declaration order.
        rewards.sort()
    }
}
