package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Validation rules of a payment context. Serializer is the one PaymentContext's serializer hands it to.
 */
@Parcelize
@Serializable
class PaymentValidation : Parcelable {
    object Serializer : KSerializer<PaymentValidation> by PaymentValidation.serializer()
}
