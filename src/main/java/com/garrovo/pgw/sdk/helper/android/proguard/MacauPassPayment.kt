/*
 * Supplies MacauPass's cancelled and failed codes and descriptions to the WalletAppPayment base,
 * and keeps an integer environment that stays 0 until a constructor or takeOver sets it.
 */
package com.garrovo.pgw.sdk.helper.android.proguard

import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResponseCode
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse

/**
 * Activity that opens the wallet app with the transaction result's data and reports its answer:
 * "0000" paid, "0002" cancelled, "0003" failed, "0099" validation or launch failure.
 */
class MacauPassPayment : WalletAppPayment<MacauPassPaymentResultResponse> {

    override val cancelledCode = "0002"
    override val failedCode = "0003"
    override val cancelledDescription = MacauPassPaymentResponseCode.PaymentCancelledDescription
    override val failedDescription = MacauPassPaymentResponseCode.PaymentFailedDescription

    /**
     * The no-argument constructor leaves this at 0; only the second constructor and takeOver
     * assign it.
     */
    private var environment: Int = 0

    constructor() : super()

    /**
     * Sets environment before calling hold with the request and callback.
     */
    constructor(environment: Int, paymentProviderRequest: PaymentProviderRequest?, callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>?) : this() {
        this.environment = environment
        hold(paymentProviderRequest, callback)
    }

    fun launch() = launchActivity()

    override fun newResponse() = MacauPassPaymentResultResponse()

    /**
     * Takes environment from the given instance, which must be a MacauPassPayment for the cast to
     * succeed.
     */
    override fun takeOver(instance: WalletAppPayment<MacauPassPaymentResultResponse>) {
        environment = (instance as MacauPassPayment).environment
    }
}
