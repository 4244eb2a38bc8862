package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Notification settings of the payment configuration.
 */
@Parcelize
@Serializable
class PaymentNotification : Parcelable
