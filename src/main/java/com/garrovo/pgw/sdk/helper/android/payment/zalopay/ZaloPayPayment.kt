package com.garrovo.pgw.sdk.helper.android.payment.zalopay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.BasePaymentActivity
import vn.weldalia.sdk.Environment

/**
 * Activity that opens the wallet app with the transaction result's data and reports its answer:
 * "0000" paid, "0001" cancelled, "0002" failed, "0099" validation or launch failure. A caller-built instance
 * hands its request to the system-created one, as DeepLinkPayment does.
 */
class ZaloPayPayment : BasePaymentActivity {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var pendingInstance: ZaloPayPayment? = null
        private var callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>? = null
    }

    private var environment: Environment = Environment.PRODUCTION
    private var request: PaymentProviderRequest? = null

    constructor() : super()

    constructor(environment: Environment, paymentProviderRequest: PaymentProviderRequest?, callback: PaymentResultResponseCallback<ZaloPayPaymentResultResponse>?) : this() {
        this.environment = environment
        this.request = paymentProviderRequest
        Companion.callback = callback
    }

    fun launchPaymentActivity() {
        if (validateRequest()) {
            try {
                pendingInstance = this
                request?.activity?.startActivity(Intent(request?.activity, ZaloPayPayment::class.java))
            } catch (exception: Exception) {
                deliverResponse("0099", String.format("Launch payment activity failed. Error: %s.", exception.message ?: ""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val instance = pendingInstance
        pendingInstance = null
        if (instance == null) {
            LogHelper.e(tag, "The payment info initialization failed.")
            finish()
            return
        }
        environment = instance.environment
        request = instance.request
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> deliverResponse("0000", "The payment success, please use payment token for request transaction status inquiry API.")
                Activity.RESULT_CANCELED -> deliverResponse("0001", "The payment cancelled, please check payment/zalopay0 for more information.")
                else -> deliverResponse("0002", "The payment failed, please check payment/zalopay0 for more information.")
            }
        }
        try {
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

    private fun deliverResponse(code: String, description: String) {
        val response = ZaloPayPaymentResultResponse()
        response.responseCode = code
        response.responseDescription = description
        callback?.onResponse(response)
            ?: LogHelper.e(tag, "The payment result response callback cannot be null. Please set the payment result response callback.")
        if (!isFinishing) finish()
    }
}
