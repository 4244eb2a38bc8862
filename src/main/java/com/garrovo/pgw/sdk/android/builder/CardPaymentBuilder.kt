package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

/**
 * Builds the payment of a card by its number. The card fields are sent only inside the SecurePay token
 * that PaymentData makes of them.
 */
class CardPaymentBuilder(paymentCode: PaymentCode?, private val cardNo: String?) :
    BaseCardPaymentBuilder<CardPaymentBuilder>() {

    private var issuedMonth = 0
    private var issuedYear = 0
    private var tokenize = false

    init {
        setPaymentCode(paymentCode)
    }

    fun setIssuedMonth(issuedMonth: Int) = apply { this.issuedMonth = issuedMonth }

    fun setIssuedYear(issuedYear: Int) = apply { this.issuedYear = issuedYear }

    fun setTokenize(tokenize: Boolean) = apply { this.tokenize = tokenize }

    fun build(): PaymentRequest = buildCardPayment(getPaymentCode()) {
        it.cardNo = cardNo
        it.issuedMonth = issuedMonth
        it.issuedYear = issuedYear
        it.tokenize = tokenize
    }
}
