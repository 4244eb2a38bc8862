package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A reward of a loyalty point provider, ordered by sequenceNo.
 */
@Parcelize
@Serializable
class LoyaltyPointReward(val sequenceNo: Int = 0) : Parcelable, Comparable<LoyaltyPointReward> {
    override fun compareTo(other: LoyaltyPointReward): Int = sequenceNo - other.sequenceNo
}
