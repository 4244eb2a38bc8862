/*
 * Deserializes an exchange-rate reply with a payment token, provider code, expiry and a list of FX
 * rates, which is sorted by FXRate's natural ordering whenever an instance is built. Parcelling
 * keeps none of these values, so the Creator hands back a default instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.FXRate
import kotlin.jvm.JvmField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExchangeRateResponse : BaseResponse() {
    val paymentToken: String = ""
    val providerCode: String = ""
    val expire: Long = 0

    @SerialName("fxRates")
    val FXRates: ArrayList<FXRate> = ArrayList()

    init {
        FXRates.sort()
    }

    // Only a marker goes into the parcel; no field is carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ExchangeRateResponse> {
        override fun newArray(size: Int): Array<ExchangeRateResponse?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): ExchangeRateResponse {
            // Consumes the marker int so the read matches what writeToParcel wrote.
            source.readInt()
            return ExchangeRateResponse()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateResponse> = Creator()
    }
}
