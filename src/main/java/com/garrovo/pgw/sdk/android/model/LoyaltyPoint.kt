package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Loyalty points to redeem with a card payment.
 */
@Parcelize
@Serializable
class LoyaltyPoint : Parcelable
