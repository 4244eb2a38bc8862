/*
 * Holds one payment option's details, with each property filled from the JSON key named in its
 * SerialName and defaulting to an empty value when that key is absent. Parcelling writes and reads
 * only a single int marker.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.model.CommonValidation
import com.garrovo.pgw.sdk.android.model.ConfigurationInfo
import com.garrovo.pgw.sdk.android.model.PaymentChannel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionDetailResponse : BaseResponse() {

    @SerialName(value = "name")
    val name: String = ""

    @SerialName(value = "categoryCode")
    val categoryCode: String = ""

    @SerialName(value = "groupCode")
    val groupCode: String = ""

    @SerialName(value = "iconUrl")
    val iconUrl: String = ""

    @SerialName(value = "validation")
    val validation: CommonValidation = CommonValidation()

    @SerialName(value = "channels")
    val channels: ArrayList<PaymentChannel> = ArrayList()

    @SerialName(value = "totalChannel")
    var totalChannel: Int = 0
        /**
         * Only code inside this class can assign the count. Other code can only read it.
         */
        private set

    @SerialName(value = "configuration")
    val configurationInfo: ConfigurationInfo = ConfigurationInfo()

    init {
        // Sorting happens in place and needs PaymentChannel to be Comparable, so any channels
        // present when this block runs end up in that natural order.
        channels.sort()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionDetailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentOptionDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionDetailResponse {
            // Reads back the single int that writeToParcel wrote, then returns an instance that
            // holds only the property defaults.
            parcel.readInt()
            return PaymentOptionDetailResponse()
        }

        override fun newArray(size: Int): Array<PaymentOptionDetailResponse?> {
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
