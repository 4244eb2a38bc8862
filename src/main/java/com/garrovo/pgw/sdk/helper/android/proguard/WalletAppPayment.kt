/*
 * Runs a wallet-app payment across two instances of the same subclass. A caller-built instance
 * stores the request and callback through hold. Its launchActivity then checks them, parks the
 * instance in a static map keyed by its class and starts an activity of that class. The
 * system-built instance takes the parked request in onCreate, opens the transaction result's data
 * URI as a VIEW intent for result, and turns the result code into a response. Both maps are keyed
 * by the concrete class, so a second payment of the same class begun before the first ends
 * replaces the first one's instance and callback. hold must run before launchActivity.
 */
package com.garrovo.pgw.sdk.helper.android.proguard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest

/**
 * Base of the activities that open a wallet app with the transaction result's data and report its answer:
 * "0000" paid, [cancelledCode] cancelled, [failedCode] failed, "0099" validation or launch failure. A caller-built
 * instance hands its request to the system-created one, as DeepLinkPayment does.
 */
abstract class WalletAppPayment<R : BasePaymentResultResponse> : BasePaymentActivity() {

    companion object {
        /** Per payment class: the caller-built instance waiting for its activity, and the caller's callback. */
        @SuppressLint("StaticFieldLeak")
        private val pendingInstances = HashMap<Class<*>, WalletAppPayment<*>>()
        /**
         * The callback is removed when a response is delivered, so it is invoked at most once; a
         * later deliverResponse for the same class finds none and only logs.
         */
        private val callbacks = HashMap<Class<*>, PaymentResultResponseCallback<*>?>()
    }

    /**
     * Set by hold on the caller-built instance and copied over in onCreate on the system-built
     * one; until then it is null and validation reports it.
     */
    protected var request: PaymentProviderRequest? = null

    protected abstract val cancelledCode: String
    protected abstract val failedCode: String
    protected abstract val cancelledDescription: String
    protected abstract val failedDescription: String

    protected abstract fun newResponse(): R

    /** Takes over what the caller-built instance holds besides its request. */
    protected open fun takeOver(instance: WalletAppPayment<R>) {}

    protected fun hold(paymentProviderRequest: PaymentProviderRequest?, callback: PaymentResultResponseCallback<R>?) {
        request = paymentProviderRequest
        callbacks[javaClass] = callback
    }

    protected fun launchActivity() {
        if (validateRequest()) {
            try {
                // Parked before startActivity so that the new instance's onCreate can find it; it
                // is removed again if the start throws, so no stale instance is left behind.
                pendingInstances[javaClass] = this
                request?.activity?.startActivity(Intent(request?.activity, javaClass))
            } catch (exception: Exception) {
                pendingInstances.remove(javaClass)
                deliverResponse("0099", String.format("Launch payment activity failed. Error: %s.", exception.message ?: ""))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // remove hands the parked instance to exactly one onCreate. An activity re-created from
        // saved state finds none and keeps a null request, but it still goes on to register the
        // launcher.
        val instance = pendingInstances.remove(javaClass) as WalletAppPayment<R>?
        if (instance == null && savedInstanceState == null) {
            LogHelper.e(tag, "The payment info initialization failed.")
            finish()
            return
        }
        if (instance != null) {
            request = instance.request
            takeOver(instance)
        }
        // The launcher is registered on every create, including a re-creation, so that the result
        // of the launch made before re-creation can still reach this callback.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> deliverResponse("0000", "The payment success, please use payment token for request transaction status inquiry API.")
                Activity.RESULT_CANCELED -> deliverResponse(cancelledCode, cancelledDescription)
                else -> deliverResponse(failedCode, failedDescription)
            }
        }
        // A re-created activity does not open the wallet again; it only waits for the result of
        // the first launch.
        if (savedInstanceState != null) return
        try {
            // If no installed app handles the VIEW intent, launch throws and the payment ends with
            // code 0099 and the exception's message.
            launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(request?.transactionResultResponse?.data)))
        } catch (exception: Exception) {
            deliverResponse("0099", String.format("Third party SDK failed. Error: %s.", exception.message ?: ""))
        }
    }

    private fun validateRequest(): Boolean {
        val invalidFields = listOfNotNull(
            if (request == null) "paymentProviderRequest" else null,
            if (request?.activity == null) "activity" else null,
            if (request?.transactionResultResponse?.data.isNullOrEmpty()) "data" else null
        ).joinToString(", ")
        if (invalidFields.isNotEmpty()) {
            deliverResponse("0099", String.format("Validation failed due to invalid value for %s, these value are required for the payment.", invalidFields))
        }
        return invalidFields.isEmpty()
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliverResponse(code: String, description: String) {
        val response = newResponse()
        response.responseCode = code
        response.responseDescription = description
        (callbacks.remove(javaClass) as PaymentResultResponseCallback<R>?)?.onResponse(response)
            ?: LogHelper.e(tag, "The payment result response callback cannot be null. Please set the payment result response callback.")
        // Guarded because the activity may already be finishing when a response is delivered.
        if (!isFinishing) finish()
    }
}
