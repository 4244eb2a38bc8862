/*
 * Holds the payment-options reply (token, merchant, user, transaction, configuration and channel
 * categories) as a kotlinx-serializable model whose fields default to empty values, with JSON keys
 * renamed through SerialName. Construction sorts the channel categories in place. Parcelling
 * carries only a marker int, and the Creator rebuilds a default instance, so a parcelled object
 * arrives with every field at its default.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.ConfigurationInfo
import com.garrovo.pgw.sdk.android.model.MerchantInfo
import com.garrovo.pgw.sdk.android.model.PaymentChannelCategory
import com.garrovo.pgw.sdk.android.model.TransactionInfo
import com.garrovo.pgw.sdk.android.model.UserInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionResponse : BaseResponse(), Parcelable {
    val paymentToken: String = ""

    @SerialName("merchantDetails")
    val merchantInfo: MerchantInfo = MerchantInfo()

    @SerialName("userDetails")
    val userInfo: UserInfo = UserInfo()

    @SerialName("channelCategories")
    val channels: ArrayList<PaymentChannelCategory> = arrayListOf()

    @SerialName("transactionDetails")
    val transactionInfo: TransactionInfo = TransactionInfo()

    @SerialName("configuration")
    val configurationInfo: ConfigurationInfo = ConfigurationInfo()

    init {
        // Sorts by the natural ordering of PaymentChannelCategory, so that type must be
        // Comparable; an empty list stays empty.
        channels.sort()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the content is not carried over.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionResponse> = PaymentOptionResponse.Creator()
    }

    class Creator : Parcelable.Creator<PaymentOptionResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionResponse {
            // Consumes the one int written by writeToParcel so the parcel position stays aligned;
            // the value itself is ignored.
            parcel.readInt()
            return PaymentOptionResponse()
        }

        override fun newArray(size: Int): Array<PaymentOptionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
