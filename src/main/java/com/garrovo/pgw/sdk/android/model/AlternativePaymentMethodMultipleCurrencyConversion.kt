/*
 * Models a multiple-currency-conversion exchange-rate option for alternative payment methods. It
 * adds no fields of its own and inherits the active flag and terms from BaseExchangeRate. The
 * parcel holds only one marker int, so unparceling builds a fresh instance with default values.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class AlternativePaymentMethodMultipleCurrencyConversion : BaseExchangeRate() {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AlternativePaymentMethodMultipleCurrencyConversion> {
            override fun createFromParcel(parcel: Parcel): AlternativePaymentMethodMultipleCurrencyConversion {
                // Reads back the marker int that writeToParcel wrote, keeping the parcel position
                // aligned; the value is ignored.
                parcel.readInt()
                return AlternativePaymentMethodMultipleCurrencyConversion()
            }
            override fun newArray(size: Int): Array<AlternativePaymentMethodMultipleCurrencyConversion?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
