/*
 * Holds a payment code and payment data that kotlinx.serialization can encode, and implements
 * Parcelable so instances can travel in Android bundles. Parceling writes one int marker, and the
 * creator reads it back and returns a fresh default instance.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentRequest : Parcelable {
    // A null value never replaces the current one
    var code: PaymentCode? = PaymentCode("")
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Starts as a default PaymentData and uses the same null-ignoring setter as code, so this
     * stays non-null despite its nullable type.
     */
    var data: PaymentData? = PaymentData()
        set(value) {
            if (value != null) {
                field = value
            }
        }

    companion object {
        // The parcel carries only a marker; the content is not preserved
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentRequest> = object : Parcelable.Creator<PaymentRequest> {
            override fun createFromParcel(parcel: Parcel): PaymentRequest {
                // The int is read so the parcel position moves past what writeToParcel wrote,
                // keeping any later reads from the same parcel aligned.
                parcel.readInt()
                return PaymentRequest()
            }

            override fun newArray(size: Int): Array<PaymentRequest?> {
                return arrayOfNulls<PaymentRequest>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the one int that createFromParcel consumes; the two sides must change together.
        out.writeInt(1)
    }
}
