package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Billing address of the payer.
 */
@Parcelize
@Serializable
class UserBillingAddress : BaseUserAddress()
