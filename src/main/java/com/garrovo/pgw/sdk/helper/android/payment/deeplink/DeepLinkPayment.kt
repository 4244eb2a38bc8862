/*
 * Opens a payment app from a transaction's deep link and reports progress and results through a
 * callback held in the companion. A caller builds an instance with a request and callback and
 * calls launch, which validates, stores itself as the pending handoff and starts this same class
 * as an activity. The system-created instance copies the request from that handoff in onCreate,
 * opens data and, if that throws, fallbackData. Results come back either through the registered
 * activity-result launcher or through a start or new intent carrying an app-scheme link with a
 * paymentToken query. Because the callback and handoff are companion fields, each new construction
 * or launch replaces the previous ones.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.helper.UtilHelper
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.BasePaymentActivity
import com.garrovo.pgw.sdk.helper.android.proguard.OpenResult

class DeepLinkPayment : BasePaymentActivity {

    /**
     * Companion state bridges the caller-built instance and the activity instance the system
     * creates; launch sets launchingInstance, and onCreate or a failed launch clears it.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var launchingInstance: DeepLinkPayment? = null
        private var callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>? = null

        /**
         * RESULT_CANCELED gives code 0002, while any other result code gives 0000 with the
         * status-inquiry description; a null result intent becomes an empty Intent, and the
         * activity is then finished.
         */
        private fun handleActivityResult(payment: DeepLinkPayment, result: ActivityResult) {
            val response = DeepLinkPaymentResultResponse()
            response.responseCode = if (result.resultCode == Activity.RESULT_CANCELED)
                "0002"
            else
                "0000"
            response.responseDescription = if (result.resultCode == Activity.RESULT_CANCELED)
                "The payment cancelled."
            else
                "Deep link callback from app, please use payment token for request transaction status inquiry API."
            response.intent = result.data ?: Intent()
            payment.deliverResponse(response, true)
        }
    }

    constructor() : super()

    constructor(paymentProviderRequest: PaymentProviderRequest?, callback: PaymentResultResponseCallback<DeepLinkPaymentResultResponse>?) : this() {
        this.request = paymentProviderRequest
        // The callback is stored in the companion rather than the instance so the system-created
        // activity can reach it; a later construction overwrites it.
        com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment.Companion.callback = callback
    }

    private var request: PaymentProviderRequest? = null
    private var transactionResult: TransactionResultResponse? = null
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Meant for the caller-built instance: validation failures are reported through the callback,
     * and nothing is started.
     */
    fun launch() {
        if (validateRequest()) {
            try {
                // Set before startActivity so the new instance's onCreate finds the request.
                launchingInstance = this
                request?.activity?.startActivity(Intent(request?.activity, DeepLinkPayment::class.java))
            } catch (exception: Exception) {
                // Cleared so a later start of the activity is not mistaken for a handoff.
                launchingInstance = null
                val response = DeepLinkPaymentResultResponse()
                response.responseCode = "0099"
                response.responseDescription = String.format("Launch payment activity failed. Error: %s.", exception.message ?: "")
                this.deliverResponse(response, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        val isSuccessfullyHandled = this.handleIntent(intent)
        // No pending handoff means this start came from the payment app's callback link, or is a
        // recreation while a launcher-opened app is in front, so there is nothing to open.
        if (launchingInstance == null) {
            // A recreated instance registers again so the pending launcher result is still delivered.
            if (savedInstanceState != null && !isSuccessfullyHandled) {
                registerLauncher()
                return
            }
            if (!isSuccessfullyHandled)
                LogHelper.e(tag, "The payment info initialization failed.")
            if (!isFinishing)
                finish()
            return
        }
        // The request is taken from the handoff and the handoff is cleared at once, so a
        // recreation or a callback-link start later goes down the branch above.
        this.request = launchingInstance!!.request
        launchingInstance = null
        if (validateRequest()) {
            // Registered before opening so a launcher-based link has its result callback in place;
            // registerLauncher also fills transactionResult, which the links opened below are read
            // from.
            registerLauncher()
            val openResult = openDeepLink(transactionResult?.data ?: "")
            when (openResult.success) {
                true -> {
                    val response = DeepLinkPaymentResultResponse()
                    response.responseCode = "0003"
                    response.responseDescription = "Open app by data success."
                    response.data = transactionResult?.data ?: ""
                    response.fallbackData = transactionResult?.fallbackData ?: ""
                    // A launcher-opened link returns shouldFinish false, so the activity stays
                    // alive to receive the result; a directly started link finishes it here.
                    this.deliverResponse(response, openResult.shouldFinish)
                }
                false -> {
                    var response = DeepLinkPaymentResultResponse()
                    response.responseCode = "0004"
                    response.responseDescription = String.format("Open app by data failed, due to user may not install the %s app. Now re-try open app by fallback data.", transactionResult?.channelCode)
                    response.data = transactionResult?.data ?: ""
                    response.fallbackData = transactionResult?.fallbackData ?: ""
                    // This progress report with code 0004 does not finish the activity, so the
                    // fallback attempt can still run on it.
                    this.deliverResponse(response, false)
                    val openFallbackResult = openDeepLink(transactionResult?.fallbackData ?: "")
                    response = DeepLinkPaymentResultResponse()
                    response.responseCode = if (openFallbackResult.success)
                        "0003"
                    else
                        "0005"
                    response.responseDescription = if (openFallbackResult.success)
                        "Open app by fallback data success."
                    else
                        "Open app by data and fallback data both failed."
                    // On fallback success only fallbackData is reported and data is cleared; when
                    // both attempts fail, both values are returned with code 0005.
                    response.data = if (openFallbackResult.success) "" else transactionResult?.data ?: ""
                    response.fallbackData = transactionResult?.fallbackData ?: ""
                    this.deliverResponse(response, true)
                }
            }
        }
    }

    /**
     * Handles the payment app's callback link when the activity receives a new intent while it is
     * still alive.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    /**
     * Returns true only for a link that passes UtilHelper.verifyAppScheme; such a link always
     * produces a callback response and finishes the activity, whether or not a token is present.
     */
    private fun handleIntent(intent: Intent): Boolean {
        val data = intent.data
        if (UtilHelper.verifyAppScheme(data)) {
            val response = DeepLinkPaymentResultResponse()
            // Spaces in the decoded value are turned back into plus signs, so a token read as "ab
            // cd" becomes "ab+cd"; a missing parameter gives an empty token and code 0001.
            val paymentToken = data?.getQueryParameter("paymentToken")?.replace(" ", "+") ?: ""
            response.paymentToken = paymentToken
            response.responseCode = if (paymentToken.isEmpty()) "0001" else "0000"
            response.responseDescription = if (paymentToken.isEmpty()) "Deep link callback from app, but payment token not found." else "Deep link callback from app, please use payment token for request transaction status inquiry API."
            this.deliverResponse(response, true)
            return true
        }
        return false
    }

    /**
     * Runs during onCreate because AndroidX requires registerForActivityResult to be called before
     * the activity is started.
     */
    private fun registerLauncher() {
        this.transactionResult = request?.transactionResultResponse
        this.launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(this, it) }
    }

    /**
     * Every missing item is collected into one comma-separated list; if any is missing, a 0099
     * response is delivered and the activity finishes. With a null request, all four checks fail
     * through the safe calls, giving "paymentProviderRequest, transactionResultResponse, activity,
     * data, fallbackData". The link check passes when either data or fallbackData is non-empty.
     */
    private fun validateRequest(): Boolean {
        var invalidFields = if (this.request == null)
            "paymentProviderRequest"
        else
            ""
        invalidFields += if (this.request?.transactionResultResponse == null)
            "${if (invalidFields.isEmpty()) "" else ", "}transactionResultResponse"
        else
            ""
        invalidFields += if (this.request?.activity == null)
            "${if (invalidFields.isEmpty()) "" else ", "}activity"
        else
            ""
        invalidFields += if (request?.transactionResultResponse?.data.isNullOrEmpty() && request?.transactionResultResponse?.fallbackData.isNullOrEmpty())
            "${if (invalidFields.isEmpty()) "" else ", "}data, fallbackData"
        else
            ""
        val isSucceeded = invalidFields.isEmpty()
        if (!isSucceeded) {
            val response = DeepLinkPaymentResultResponse()
            response.responseCode = "0099"
            response.responseDescription = String.format(
                "Validation failed due to invalid value for %s, these value are required for the payment.",
                invalidFields
            )
            this.deliverResponse(response, true)
        }
        return isSucceeded
    }

    private fun openDeepLink(data: String): OpenResult {
        // Links with these schemes are opened through the result launcher; others are started directly
        val which = listOf("bualuangmbanking://")
        val result = OpenResult()
        try {
            // firstOrNull returns the matching scheme or null, so only a link that starts with a
            // listed scheme, in any letter case, goes through the launcher.
            val isUseLauncher = !which.firstOrNull { data.startsWith(it, true) }.isNullOrEmpty()
            when (isUseLauncher) {
                true -> {
                    launcher?.launch(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                    result.shouldFinish = false
                }
                else -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                    result.shouldFinish = true
                }
            }
            result.success = true
        } catch (exception: Exception) {
            result.success = false
        }
        return result
    }

    /**
     * The response goes to the companion callback, or an error is logged when none is set; the
     * activity finishes only when asked and not already finishing, so several responses in one
     * flow finish it once.
     */
    private fun deliverResponse(response: DeepLinkPaymentResultResponse, isFinishing: Boolean) {
        if (callback != null)
            callback!!.onResponse(response)
        else
            LogHelper.e(tag, "The payment result response callback cannot be null. Please set the payment result response callback.")
        if (isFinishing && !this.isFinishing) {
            finish()
        }
    }
}
