package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Asks proceedTransaction to show the hosted payment UI, with its template.
 */
@Parcelize
@Serializable
class PaymentUIRequest(var templateId: String = "") : Parcelable
