package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest
import com.garrovo.pgw.sdk.helper.android.proguard.BasePaymentActivity
import com.garrovo.pgw.sdk.helper.android.proguard.PaymentTokenExtractor
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *  GooglePayPayment. This class is responsible for:
 *  1. Initializing Google Pay SDK.
 *  2. Check this device can support GooglePay.
 *  3. Get the payment data from GooglePay.
 *  4. Return the result to the partner.
 */
internal class GooglePayPayment :
    BasePaymentActivity {

    /**
     * The environment passed to the Google Pay client.
     */
    private var environment: Int = 1

    /**
     * The type of Google Pay payment request.
     * There are two types of request:
     * 1. ReadyToPayRequest A request to check whether the user can make Google Pay payments.
     * 2. PaymentDataRequest A request to Google Pay to generate and return the payment data which generates
     *    a payment token that your payment processor can use to process a payment.
     */
    private var requestType: PaymentRequestType = PaymentRequestType.PaymentDataRequest

    /**
     * The channels of the payment provider, used to filter the allowed card networks.
     */
    private var allowedCountries: Array<String> = emptyArray()

    /**
     * The payment provider request which is passed from the SDK Partner.
     */
    private var paymentRequest: PaymentProviderRequest? = null

    /**
     * The payment result response callback which is passed from the SDK Partner.
     */
    private var callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>? = null

    /**
     * The payment provider data of the Google Pay which is passed from the backend.
     */
    private var paymentProvider: PaymentProvider? = null

    /**
     * The result launcher. It is used for handling Google Play Services Activity Results.
     * This request is used by the payment data request.
     */
    private var resultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * The Google Pay client which is used to request the payment data.
     */
    private var googlePayClient: PaymentsClient? = null

    /**
     * Payment request type.
     */
    enum class PaymentRequestType {
        /**
         * A request to check whether the user can make Google Pay payments.
         */
        ReadyToPayRequest,

        /**
         * A request to Google Pay to generate and return the payment data which generates a payment token that your
         * payment processor can use to process a payment.
         */
        PaymentDataRequest
    }

    /**
     * The instance a partner builds is never the running activity. The system creates a fresh one
     * through the no-argument constructor, so payment state passes through this static field.
     * onCreate clears it, so each startPayment feeds one created activity; a later creation with
     * nothing pending logs an error and finishes.
     */
    companion object {
        /**
         * The instance that launched the activity. The launched activity takes over its payment info.
         */
        private var pendingInstance: GooglePayPayment? = null
    }

    /**
     * A no-argument constructor used when the system creates the activity.
     */
    internal constructor() {}

    /**
     * A constructor for the SDK Partner to init the GooglePayPayment instance.
     * @param environment the current environment of the Google Pay.
     * @param paymentRequest the payment provider request which is passed from the SDK Partner.
     * @param callback the payment result response callback which is passed from the SDK Partner.
     */
    internal constructor(
        environment: Int,
        paymentRequest: PaymentProviderRequest?,
        callback: PaymentResultResponseCallback<GooglePayPaymentResultResponse>?
    ) : this() {
        this.paymentRequest = paymentRequest
        this.callback = callback
        this.environment = environment
    }

    /**
     * Builds a Google Pay API 2.0 request. Base objects are copied through a toString round trip,
     * so the PaymentDataRequest branch adds tokenization to a copy rather than the shared card
     * method. Any exception returns null, which callers report as "0005".
     */
    private fun buildPaymentsRequest(type: PaymentRequestType): JSONObject? {
        return try {
            val baseCardPaymentMethod = JSONObject().apply {
                put("apiVersion", 2)
                put("apiVersionMinor", 0)
            }
            val allowedAuthMethods =
                (paymentRequest?.paymentProvider?.capabilities?.takeIf { it.isNotEmpty() }?.run { JSONArray(this) } ?: JSONArray().apply {
                    // Default to both authentication methods when none are configured.
                    put("PAN_ONLY")
                    put("CRYPTOGRAM_3DS")
                })
            val cardParameters = JSONObject().apply {
                put("allowedAuthMethods", allowedAuthMethods)
                put("allowedCardNetworks", getAllowedCardNetworks())
            }
            val cardPaymentMethod = JSONObject().apply {
                put("type", "CARD")
                put("parameters", cardParameters)
            }
            return when (type) {
                PaymentRequestType.ReadyToPayRequest -> {
                    JSONObject(baseCardPaymentMethod.toString()).apply {
                        put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                    }
                }
                PaymentRequestType.PaymentDataRequest -> {
                    val tokenizationSpecification = JSONObject().apply {
                        put("type", "PAYMENT_GATEWAY")
                        put(
                            "parameters", JSONObject().apply {
                                put("gateway", "2c2p")
                                put("gatewayMerchantId", paymentProvider?.merchantInfo?.id ?: "")
                            }
                        )
                    }
                    // Copying keeps cardPaymentMethod free of tokenizationSpecification.
                    val paymentMethodData = JSONObject(cardPaymentMethod.toString()).apply {
                        put("tokenizationSpecification", tokenizationSpecification)
                    }
                    val transactionInfo = JSONObject().apply {
                        put("totalPriceStatus", "FINAL")
                        put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE")

                        putTransactionDetails(this)
                    }
                    val merchantInfo = JSONObject().apply {
                        put("merchantName", paymentProvider?.merchantInfo?.name ?: "")
                    }
                    JSONObject(baseCardPaymentMethod.toString()).apply {
                        put("allowedPaymentMethods", JSONArray().put(paymentMethodData))
                        put("transactionInfo", transactionInfo)
                        put("merchantInfo", merchantInfo)
                    }
                }
            }
        } catch (ignore: Exception) {
            // Do nothing.
            null
        }
    }

    private fun sendStatusError(statusCode: Int) {
        val response = GooglePayPaymentResultResponse().apply {
            responseCode = "0004"
            responseDescription =
                "The Google Pay payment failed, please check GooglePayResult for more information."
            googlePayResult = GooglePayResult().apply {
                this.statusCode = statusCode
                // The message is the readable name of the status code.
                this.message = CommonStatusCodes.getStatusCodeString(statusCode)
            }
        }
        sendResponse(response)
    }

    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val resultData = result.data
                if (resultData != null) {
                    // handlePaymentData reports a null PaymentData as "0001".
                    handlePaymentData(PaymentData.getFromIntent(resultData))
                } else {
                    // A successful result without data is reported as an error.
                    sendStatusError(CommonStatusCodes.ERROR)
                }
            }
            Activity.RESULT_CANCELED -> {
                // The user cancelled without selecting a payment method.
                val response = GooglePayPaymentResultResponse().apply {
                    responseCode = "0002"
                    responseDescription = "The Google Pay cancelled."
                }
                sendResponse(response)
            }
            else -> {
                // Any other result is reported as an error.
                sendStatusError(CommonStatusCodes.ERROR)
            }
        }
    }

    /**
     * Only task success is checked here. For PaymentDataRequest no response is sent yet, so the
     * activity stays open while the payment sheet loads.
     */
    private fun handleReadyToPayResult(task: Task<*>) {
        val response: GooglePayPaymentResultResponse
        if (task.isSuccessful) {
            if (requestType != PaymentRequestType.ReadyToPayRequest) {
                requestPaymentData()
                return
            } else {
                response = GooglePayPaymentResultResponse().apply {
                    responseCode = "0000"
                    responseDescription = "The Google Pay supported on this device."
                }
            }
        } else {
            response = GooglePayPaymentResultResponse().apply {
                responseCode = "0003"
                responseDescription = "The Google Pay unsupported on this device."
            }
        }
        sendResponse(response)
    }

    /**
     * Every outcome ends here: "0000" success, "0001" token failure, "0002" cancelled, "0003"
     * unsupported, "0004" status error, "0005" payload build failure, "0099" validation or launch
     * failure. A null callback is only logged, but the activity still finishes.
     */
    private fun sendResponse(response: GooglePayPaymentResultResponse) {
        if (callback != null) {
            callback?.onResponse(response)
        } else {
            LogHelper.e(
                getLogTag(),
                "The payment result response callback cannot be null. Please set the payment result response callback."
            )
        }
        if (!isFinishing) {
            finish()
        }
    }

    private fun handlePaymentData(data: PaymentData?) {
        val response = GooglePayPaymentResultResponse().apply {
            // fxRateId is set on every outcome and is "" when there is no fxRate.
            fxRateId = paymentRequest?.fxRate?.id ?: ""
            googlePayResult = GooglePayResult().apply {
                this.paymentData = data
            }
        }
        // A missing paymentMethodData, tokenizationData or token key throws JSONException, which
        // leaves an empty token and response code "0001".
        if (data != null) {
            // Read the token from the payment data JSON.
            val tokenData = try {
                JSONObject(data.toJson()).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token")
            } catch (e: JSONException) {
                ""
            }
            response.responseCode = if (tokenData.isNotEmpty()) "0000" else "0001"
            response.responseDescription =
                if (tokenData.isNotEmpty()) "The Google Pay token successfully generated." else "The Google Pay token generate failed."
            // The raw token is passed through the extractor even when it is empty.
            response.token = PaymentTokenExtractor.extract(tokenData)
        } else {
            response.responseCode = "0001"
            response.responseDescription = "The Google Pay token generate failed."
        }
        sendResponse(response)
    }

    /**
     * fxRate values take precedence over transactionInfo, and putOpt omits a key whose value is
     * null. Example: fxRate amount "10.00" in USD beside transactionInfo "350.00" in THB sends
     * 10.00 USD.
     */
    private fun putTransactionDetails(transactionDetails: JSONObject) {
        transactionDetails.apply {
            putOpt("totalPrice", paymentRequest?.fxRate?.amount ?: paymentProvider?.transactionInfo?.amount)
            putOpt(
                "currencyCode",
                paymentRequest?.fxRate?.currencyCode ?: paymentProvider?.transactionInfo?.currencyCode
            )
            putOpt("countryCode", paymentProvider?.merchantInfo?.countryCode)
        }
    }

    /**
     * The output follows the map's order, not the channel order. Example: channels ["JC", "VI"]
     * gives ["VISA", "JCB"]. Unknown codes are dropped, and no match gives an empty array.
     */
    private fun getAllowedCardNetworks(): JSONArray {
        return try {
            val networkMap = linkedMapOf<String, String>()
            networkMap["VI"] = "VISA"
            networkMap["MA"] = "MASTERCARD"
            networkMap["AM"] = "AMEX"
            networkMap["DI"] = "DISCOVER"
            networkMap["JC"] = "JCB"

            val filterNetworks = linkedMapOf<String, String>()
            networkMap.forEach {
                if (allowedCountries.contains(it.key)) {
                    filterNetworks[it.key] = it.value
                }
            }
            JSONArray(filterNetworks.values.toList())
        } catch (exception: Exception) {
            JSONArray()
        }
    }

    /**
     * A resolvable failure launches its resolution intent, and that outcome arrives in
     * handleActivityResult rather than here.
     */
    private fun handlePaymentDataResult(task: Task<PaymentData>) {
        // Handle the payment data response.
        when {
            task.isSuccessful -> handlePaymentData(task.result)
            task.exception is ResolvableApiException -> {
                resultLauncher?.let { launcher ->
                    val exception = task.exception as ResolvableApiException
                    launcher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                }
            }
            else -> {
                // An ApiException keeps its own status code for GooglePayResult.
                val statusCode = when (task.exception) {
                    is ApiException -> (task.exception as ApiException).statusCode
                    // Other errors are reported as INTERNAL_ERROR.
                    else -> CommonStatusCodes.INTERNAL_ERROR
                }
                sendStatusError(statusCode)
            }
        }
    }

    /**
     * This must run before any request is built, because getAllowedCardNetworks filters on
     * allowedCountries and the merchant fields come from paymentProvider, both set here.
     */
    private fun initializeClient() {
        // Get the payment provider data from the payment provider request.
        paymentProvider = paymentRequest?.paymentProvider

        // Initialize the Google Pay client.
        val walletOptions = Wallet.WalletOptions.Builder().apply {
            setEnvironment(environment)
            setTheme(1)
        }.build()
        googlePayClient = Wallet.getPaymentsClient(this@GooglePayPayment, walletOptions)

        // Get the allowed card networks from the payment provider.
        allowedCountries = paymentProvider?.channels?.toTypedArray() ?: emptyArray()

        // Register the result launcher.
        resultLauncher = registerForActivityResult<IntentSenderRequest, ActivityResult>(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            handleActivityResult(result)
        }
    }

    private fun requestReadyToPay() {
        // Request ready to pay to Google Pay API.
        (buildPaymentsRequest(PaymentRequestType.ReadyToPayRequest)?.run {
            googlePayClient?.isReadyToPay(IsReadyToPayRequest.fromJson(this.toString()))
        }?.addOnCompleteListener(this@GooglePayPayment) {
            handleReadyToPayResult(it)
        }) ?: run {
            val response = GooglePayPaymentResultResponse().apply {
                responseCode = "0005"
                responseDescription = "The Google Pay ready to request payload generate failed."
            }
            sendResponse(response)
        }
    }

    private fun requestPaymentData() {
        // Request payment data to Google Pay API.
        (buildPaymentsRequest(PaymentRequestType.PaymentDataRequest)?.run {
            googlePayClient?.loadPaymentData(PaymentDataRequest.fromJson(this.toString()))
        }?.addOnCompleteListener({
            handlePaymentDataResult(it)
        })) ?: run {
            val response = GooglePayPaymentResultResponse().apply {
                responseCode = "0005"
                responseDescription =
                    "The Google Pay payment data request payload generate failed."
            }
            sendResponse(response)
        }
    }

    /**
     * Missing names are joined with ", ". Example: a null request reports "paymentProviderRequest,
     * activity, paymentProvider, channels, capabilities, countryCode, amount, currencyCode".
     */
    private fun validateRequiredFields(): Boolean {
        // Validate the required field is not null or empty.
        var missingFields = ""
        missingFields += if (paymentRequest == null) "paymentProviderRequest" else ""
        missingFields += if (paymentRequest?.activity == null) {
            "${if (missingFields.isEmpty()) "" else ", "}activity"
        } else ""
        missingFields += if (paymentRequest?.paymentProvider == null) {
            "${if (missingFields.isEmpty()) "" else ", "}paymentProvider"
        } else ""
        missingFields += if (paymentRequest?.paymentProvider?.channels.isNullOrEmpty()) {
            "${if (missingFields.isEmpty()) "" else ", "}channels"
        } else ""
        missingFields += if (paymentRequest?.paymentProvider?.capabilities.isNullOrEmpty()) {
            "${if (missingFields.isEmpty()) "" else ", "}capabilities"
        } else ""
        missingFields += if (paymentRequest?.paymentProvider?.merchantInfo?.countryCode.isNullOrEmpty()) {
            "${if (missingFields.isEmpty()) "" else ", "}countryCode"
        } else ""
        // When fxRate is present, its fields are required instead of transactionInfo's, matching
        // the precedence in putTransactionDetails.
        if (paymentRequest?.fxRate == null) {
            missingFields += if (paymentRequest?.paymentProvider?.transactionInfo?.amount.isNullOrEmpty()) {
                "${if (missingFields.isEmpty()) "" else ", "}amount"
            } else ""
            missingFields += if (paymentRequest?.paymentProvider?.transactionInfo?.currencyCode.isNullOrEmpty()) {
                "${if (missingFields.isEmpty()) "" else ", "}currencyCode"
            } else ""
        } else {
            missingFields += if (paymentRequest?.fxRate?.amount.isNullOrEmpty()) {
                "${if (missingFields.isEmpty()) "" else ", "}fx amount"
            } else ""
            missingFields += if (paymentRequest?.fxRate?.currencyCode.isNullOrEmpty()) {
                "${if (missingFields.isEmpty()) "" else ", "}fx currencyCode"
            } else ""
        }

        if (missingFields.isNotEmpty()) {
            val response = GooglePayPaymentResultResponse().apply {
                responseCode = "0099"
                responseDescription =
                    String.format(
                        "Validation failed due to invalid value for %s, these value are required for the payment.",
                        missingFields
                    )
            }
            sendResponse(response)
        }
        return missingFields.isEmpty()
    }

    /**
     * Google Pay payment entry. Validates the request and launches the payment activity.
     *
     * @param apiRequestType the api request type of the Google Pay payment.
     */
    internal fun startPayment(apiRequestType: PaymentRequestType) {
        // Failures are reported through this partner-built instance before any activity is
        // launched.
        if (validateRequiredFields()) {
            try {
                requestType = apiRequestType
                // This must be set before startActivity so the new activity's onCreate finds it.
                pendingInstance = this
                paymentRequest?.activity?.let { requestActivity ->
                    requestActivity.startActivity(
                        Intent(
                            requestActivity,
                            GooglePayPayment::class.java
                        )
                    )
                }
            } catch (exception: Exception) {
                pendingInstance = null
                val response = GooglePayPaymentResultResponse().apply {
                    responseCode = "0099"
                    // Exceptions from startActivity, such as ActivityNotFoundException for an
                    // undeclared activity, are reported with their message.
                    responseDescription = String.format(
                        "Launch payment activity failed. Error: %s.",
                        exception.message ?: ""
                    )
                }
                sendResponse(response)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetch payment info from pending instance.
        val instance = pendingInstance
        if (instance != null) {
            paymentRequest = instance.paymentRequest
            callback = instance.callback
            environment = instance.environment
            requestType = instance.requestType
            // Clear the pending instance once we get it.
            pendingInstance = null

            // Validation runs again because this instance got its fields by copying. On failure,
            // validateRequiredFields has already sent "0099" and finished the activity.
            if (validateRequiredFields()) {
                // This must run from onCreate because it registers the activity-result launcher,
                // and registering after the activity is STARTED throws IllegalStateException.
                initializeClient()
                // The ready-to-pay check always runs first. handleReadyToPayResult goes on to
                // requestPaymentData only when requestType is PaymentDataRequest.
                requestReadyToPay()
            }
        } else {
            LogHelper.e(getLogTag(), "The payment info initialization failed.")
            if (!isFinishing) {
                finish()
            }
        }
    }
}
