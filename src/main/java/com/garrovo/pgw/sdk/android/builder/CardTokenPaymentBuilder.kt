package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 * Builds the payment of a card saved at the gateway, by its customer token.
 */
class CardTokenPaymentBuilder(paymentCode: PaymentCode?, private val token: String?) :
    BaseCardPaymentBuilder<CardTokenPaymentBuilder>() {

    init {
        setPaymentCode(paymentCode)
    }

    fun build(): PaymentRequest = buildCardPayment(getPaymentCode()) {
        it.token = token
    }
}
