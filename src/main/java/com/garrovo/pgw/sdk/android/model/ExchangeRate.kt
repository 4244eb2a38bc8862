/*
 * Groups three exchange-rate models, read from the serialized keys "mcp", "dcc" and "apmMcc", into
 * one parcelable, serializable value.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class ExchangeRate : Parcelable {
    /**
     * Each property starts as a fresh default instance, so a payload without its key still gives a
     * non-null object.
     */
    @SerialName("mcp")
    val multipleCurrencyPricing: MultipleCurrencyPricing = MultipleCurrencyPricing()

    @SerialName("dcc")
    val dynamicCurrencyConversion: DynamicCurrencyConversion = DynamicCurrencyConversion()

    @SerialName("apmMcc")
    val alternativePaymentMethodMultipleCurrencyConversion: AlternativePaymentMethodMultipleCurrencyConversion = AlternativePaymentMethodMultipleCurrencyConversion()
}
