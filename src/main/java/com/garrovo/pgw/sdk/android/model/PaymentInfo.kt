/*
 * Groups payment details decoded from JSON: terms, promotion and learn-more URLs, installment
 * plans, custom data entries, a provider and a consent flag. Any missing key falls back to an
 * empty default. Construction sorts both lists in place, so custom entries come out by ascending
 * sequenceNo. A parcel round trip keeps no field values.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentInfo(
    @SerialName("terms")
    val terms: String = "",
    @SerialName("promoUrl")
    val promoUrl: String = "",
    @SerialName("plans")
    val installmentPlans: ArrayList<InstallmentPlan> = arrayListOf(),
    @SerialName("customData")
    val paymentCustomDatas: ArrayList<PaymentCustomData> = arrayListOf(),
    @SerialName("provider")
    val paymentProvider: PaymentProvider = PaymentProvider(),
    @SerialName("learnMoreUrl")
    val learnMoreUrl: String = "",
    @SerialName("termsConsent")
    var termsConsent: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the contents are not preserved
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PaymentInfo> = object : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentInfo {
                // Reads back the marker and builds a default instance with empty texts and lists
                // and termsConsent false.
                parcel.readInt()
                return PaymentInfo()
            }

            override fun newArray(size: Int): Array<PaymentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sorts the list objects passed in, not copies, so a caller's list is reordered as well.
     * InstallmentPlan must be Comparable for sort() to compile.
     */
    init {
        installmentPlans.sort()
        paymentCustomDatas.sort()
    }
}
