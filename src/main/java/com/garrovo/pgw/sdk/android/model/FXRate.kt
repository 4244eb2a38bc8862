/*
 * Describes one foreign-exchange rate option read from serialized fields, and can be sorted by its
 * sequence number.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class FXRate : Parcelable, Comparable<FXRate> {
    /**
     * Outside code can read this but not assign it; it stays 0 when the key is absent.
     */
    @SerialName("sequenceNo")
    var sequenceNo: Int = 0
        private set

    @SerialName("id")
    val id: String = ""

    @SerialName("name")
    val name: String = ""

    @SerialName("iconUrl")
    val iconUrl: String = ""

    @SerialName("amount")
    val amount: String = ""

    @SerialName("fx")
    var fx: Double = 0.0
        private set

    @SerialName("currencyCode")
    val currencyCode: String = ""

    // Orders rates by their sequence number.
    override fun compareTo(other: FXRate): Int {
        // The result is negative when this rate's number is lower, so an ascending sort puts it
        // first: 2 against 5 gives -3.
        return sequenceNo - other.sequenceNo
    }
}
