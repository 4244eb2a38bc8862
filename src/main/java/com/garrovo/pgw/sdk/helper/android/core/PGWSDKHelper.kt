package com.garrovo.pgw.sdk.helper.android.core

import android.os.Handler
import android.os.Looper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPayment
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.proguard.MacauPassPayment
import vn.weldalia.sdk.Environment

/**
 * This class will provide the single based singleton based instance for the payments function reference
 */
class PGWSDKHelper private constructor() {

    companion object {
        /**
         * Volatile so that a value stored by one thread is seen by threads reading INSTANCE
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: PGWSDKHelper? = null

        /**
         * This method is used to get instance of singleton based method for the payment function call
         * @return instance of the PGWSDKHelper
         */
        @JvmStatic
        fun getInstance(): PGWSDKHelper {
            // Once INSTANCE is set it is returned directly. While it is null, a new instance is
            // built and stored under the companion lock.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PGWSDKHelper().also { INSTANCE = it }
            }
        }
    }

    /**
     * This method will accept the GooglePay payment
     */
    fun proceedGooglePayPayment(
        environmentMode: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        // Posting to the main looper makes the launch run on the main thread whatever thread calls
        // this. It also runs after this method returns, so the callback is never invoked before
        // the call ends.
        Handler(Looper.getMainLooper()).post {
            launchGooglePayPayment(
                environmentMode,
                paymentProviderRequest,
                callback
            )
        }
    }

    /**
     * This method will accept the GooglePay payment
     */
    fun proceedGooglePayPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        // Uses environment mode 1 when none is given. This is the same default as the no-mode
        // supportGooglePayPayment.
        proceedGooglePayPayment(1, paymentProviderRequest, callback)
    }

    /**
     * This method will launch the google pay payment request
     */
    private fun launchGooglePayPayment(
        environmentMode: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        // Each call builds a new GooglePayPayment. PaymentDataRequest starts a payment, while the
        // ready check uses ReadyToPayRequest.
        GooglePayPayment(environmentMode, paymentProviderRequest, callback).startPayment(
            GooglePayPayment.PaymentRequestType.PaymentDataRequest
        )
    }

    /**
     * This method will support the GooglePay payment
     */
    fun supportGooglePayPayment(
        environmentMode: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        // The readiness check is posted to the main thread the same way as the payment.
        Handler(Looper.getMainLooper()).post {
            launchGooglePayReadyCheck(
                environmentMode,
                paymentProviderRequest,
                callback
            )
        }
    }

    /**
     * This method will launch the google pay payment ready check request
     */
    fun supportGooglePayPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        supportGooglePayPayment(1, paymentProviderRequest, callback)
    }

    /**
     * This method will launch the google pay payment ready check request
     */
    private fun launchGooglePayReadyCheck(
        environmentMode: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) {
        GooglePayPayment(environmentMode, paymentProviderRequest, callback).startPayment(
            GooglePayPayment.PaymentRequestType.ReadyToPayRequest
        )
    }

    /**
     * This method will proceed the ZaloPay payment request
     */
    fun proceedZaloPayPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?
    ) {
        // Uses PRODUCTION when no environment is given.
        proceedZaloPayPayment(Environment.PRODUCTION, paymentProviderRequest, callback)
    }

    /**
     * This method will proceed the ZaloPay payment request
     */
    fun proceedZaloPayPayment(
        environment: Environment?,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?
    ) {
        Handler(Looper.getMainLooper()).post {
            launchZaloPayPayment(
                environment, paymentProviderRequest, callback
            )
        }
    }

    /**
     * This method will launch ZaloPay payment
     */
    private fun launchZaloPayPayment(
        environment: Environment?,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?
    ) {
        // A null environment also falls back to PRODUCTION, so both overloads behave alike.
        ZaloPayPayment(
            environment ?: Environment.PRODUCTION, paymentProviderRequest, callback
        ).launchPaymentActivity()
    }

    /**
     * This method will accept the DeepLink payment
     */
    fun proceedDeepLinkPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>?
    ) {

        // Posted to the main thread, so the launch runs after this call returns.
        Handler(Looper.getMainLooper()).post {
            launchDeepLinkPayment(
                paymentProviderRequest,
                callback
            )
        }
    }

    /**
     * This method will launch DeepLink payment
     */
    private fun launchDeepLinkPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>?
    ) {
        DeepLinkPayment(
            paymentProviderRequest,
            callback
        ).launch()
    }

    /**
     * This method will accept the MacauPass payment
     */
    fun proceedMacauPassPayment(
        ePayEnv: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>?
    ) {

        // Posted to the main thread, so the launch runs after this call returns.
        Handler(Looper.getMainLooper()).post {
            launchMacauPassPayment(
                ePayEnv,
                paymentProviderRequest,
                callback
            )
        }
    }

    /**
     * This method will accept the MacauPass payment
     */
    fun proceedMacauPassPayment(
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>?
    ) {
        // Uses ePayEnv 0 when none is given.
        proceedMacauPassPayment(
            0,
            paymentProviderRequest,
            callback
        )
    }

    /**
     * This method will launch MacauPass payment
     */
    private fun launchMacauPassPayment(
        ePayEnv: Int,
        paymentProviderRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<MacauPassPaymentResultResponse>?
    ) {
        MacauPassPayment(
            ePayEnv,
            paymentProviderRequest,
            callback
        ).launch()
    }
}
