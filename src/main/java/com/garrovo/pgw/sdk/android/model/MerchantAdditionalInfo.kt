package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Merchant part of a transaction status.
 */
@Parcelize
@Serializable
class MerchantAdditionalInfo : Parcelable
