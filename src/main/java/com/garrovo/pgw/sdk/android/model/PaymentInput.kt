package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Input fields of a payment context. Serializer is the one PaymentContext's serializer hands it to.
 */
@Parcelize
@Serializable
class PaymentInput : Parcelable {
    object Serializer : KSerializer<PaymentInput> by PaymentInput.serializer()
}
