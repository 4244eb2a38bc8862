/*
 * Sets the ZaloPay codes and descriptions that the WalletAppPayment base uses for cancelled and
 * failed results, and carries the wallet Environment, which defaults to PRODUCTION.
 */
package com.garrovo.pgw.sdk.helper.android.payment.zalopay

import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.WalletAppPayment
import vn.weldalia.sdk.Environment

/**
 * Activity that opens the wallet app with the transaction result's data and reports its answer:
 * "0000" paid, "0001" cancelled, "0002" failed, "0099" validation or launch failure.
 */
class ZaloPayPayment : WalletAppPayment<ZaloPayPaymentResultResponse> {

    override val cancelledCode = "0001"
    override val failedCode = "0002"
    override val cancelledDescription = ZaloPayPaymentResponseCode.PaymentCancelledDescription
    override val failedDescription = ZaloPayPaymentResponseCode.PaymentFailedDescription

    private var environment: Environment = Environment.PRODUCTION

    /**
     * The no-argument constructor leaves environment at PRODUCTION until takeOver copies a value
     * in.
     */
    constructor() : super()

    /**
     * Stores the environment, then passes the request and callback to hold.
     */
    constructor(environment: Environment, paymentProviderRequest: PaymentProviderRequest?, callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?) : this() {
        this.environment = environment
        hold(paymentProviderRequest, callback)
    }

    fun launchPaymentActivity() = launchActivity()

    override fun newResponse() = ZaloPayPaymentResultResponse()

    /**
     * Copies environment from the given instance; the cast throws if that instance is not a
     * ZaloPayPayment.
     */
    override fun takeOver(instance: WalletAppPayment<ZaloPayPaymentResultResponse>) {
        environment = (instance as ZaloPayPayment).environment
    }
}
