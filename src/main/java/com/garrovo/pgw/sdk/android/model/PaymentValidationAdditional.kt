/*
 * Groups a CardNoValidation and an AmountValidation, which kotlinx.serialization decodes from the
 * cardNo and amount keys and replaces with fresh default objects when a key is absent. As a
 * Parcelable it writes one marker int, and its creator reads that int and returns a new instance,
 * so a parcelled copy holds only those defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentValidationAdditional() : Parcelable {
    @SerialName("cardNo")
    private val cardNo: CardNoValidation = CardNoValidation()

    @SerialName("amount")
    private val amount: AmountValidation = AmountValidation()

    fun getAmount(): AmountValidation {
        return amount
    }

    fun getCardNo(): CardNoValidation {
        return cardNo
    }

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentValidationAdditional> = object : Parcelable.Creator<PaymentValidationAdditional> {
            override fun createFromParcel(parcel: Parcel): PaymentValidationAdditional {
                // Reading the marker keeps later reads from the same parcel aligned with what
                // writeToParcel wrote.
                parcel.readInt()
                return PaymentValidationAdditional()
            }

            override fun newArray(size: Int): Array<PaymentValidationAdditional?> {
                return arrayOfNulls(size)
            }
        }
    }
}
