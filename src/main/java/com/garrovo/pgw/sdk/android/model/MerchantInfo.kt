package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Merchant of a payment option response.
 */
@Parcelize
@Serializable
class MerchantInfo : BaseMerchantInfo()
