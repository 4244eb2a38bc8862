package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Shipping address of the payer.
 */
@Parcelize
@Serializable
class UserShippingAddress : BaseUserAddress()
