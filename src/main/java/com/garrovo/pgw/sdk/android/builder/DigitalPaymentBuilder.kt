package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 * Builds the payment of a wallet or another non-card channel: the payer's details only.
 */
class DigitalPaymentBuilder(paymentCode: PaymentCode?) : BasePaymentBuilder<DigitalPaymentBuilder>() {

    init {
        setPaymentCode(paymentCode)
    }

    fun build(): PaymentRequest = PaymentRequest().also {
        it.code = getPaymentCode()
        it.data = buildData()
    }
}
