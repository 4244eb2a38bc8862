/*
 * Routes payment-gateway API calls to APIServices and turns each service reply into a single
 * APIResponseCallback call. Every public method passes an SDK type string, the request model and
 * an anonymous ServiceCallback. That adapter forwards a non-null body to onResponse, reports a
 * null body with a fixed message, and sends errors through dispatchFailure. Three methods (payment
 * options, payment option detail and transaction result) take their route from the model's payment
 * token via splitPaymentToken. They swap in the unwrapped token for the call and put the caller's
 * token back afterwards. All other methods always use the CORE type.
 */
package com.garrovo.pgw.sdk.android.proguard

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.api.APIServices
import com.garrovo.pgw.sdk.android.enums.SDKType
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionResponse
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoRequest
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoResponse
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateResponse
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoRequest
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceResponse

import java.security.cert.CertPathValidatorException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONObject

/**
 * Each call is handed straight to the matching APIServices method, so threading and callback
 * timing are whatever that service provides; nothing here waits or retries.
 */
internal class ApiRequestManager(private val apiServices: APIServices) {

    /**
     * Used as the log tag when dispatchFailure reports a certificate error.
     */
    private val className = ApiRequestManager::class.java.name

    // A token carrying a "ui" object is sent as a UI request, anything else as a core request.
    private fun splitPaymentToken(paymentToken: String): Pair<String, String> {
        // Examples: {"ui":{"paymentToken":"abc"}} gives ("abc", UI type); a plain token abc fails
        // to parse as JSON and gives ("abc", CORE type); {"ui":{}} gives ("", UI type), because
        // optString returns an empty string for a missing key.
        val destructuredParam = try {
            Pair(
                JSONObject(paymentToken).getJSONObject("ui").optString("paymentToken"),
                SDKType.UI.type
            )
        } catch (ex: Exception) {
            // Reached for a non-JSON token, JSON without a "ui" key, or a "ui" value that is not
            // an object; the token then goes out unchanged.
            Pair(paymentToken, SDKType.CORE.type)
        }

        return destructuredParam
    }

    /**
     * Turns a service error into a plain Throwable for the caller. Handshake and certificate-path
     * failures are first logged at info level. onFailure then gets a new Throwable carrying the
     * error's message and cause, so callers see the original cause but not the ApiException type
     * itself.
     */
    private fun <T : Any> dispatchFailure(callback: APIResponseCallback<T>, error: ApiException) {
        try {
            if (error.cause is SSLHandshakeException || error.cause is CertPathValidatorException) {
                LogHelper.i(className, "Error in SSL Certificate. ${error.message}")
            }
        } catch (ex: Exception) {
            // An exception raised while logging is reported through onFailure in place of the
            // error.
            return callback.onFailure(ex)
        }

        return callback.onFailure(Throwable(error.message, error.cause))
    }

    /**
     * Always routed as CORE; the model is passed as given and never changed.
     */
    fun cancelTransaction(model: CancelTransactionRequest, callback: APIResponseCallback<CancelTransactionResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.cancelTransaction(
            sdkType,
            model,
            object : ServiceCallback<CancelTransactionResponse> {
                // The HTTP response is not consulted; only the parsed body decides between
                // onResponse and onFailure.
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: CancelTransactionResponse
                ) {
                    // A null body from the service layer becomes a failure with a fixed message
                    // rather than a null handed to onResponse.
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    // Transport and server errors all go through dispatchFailure, so every method
                    // reports them the same way.
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * CORE route, with the same reply handling as cancelTransaction.
     */
    fun getCustomerTokenInfo(model: CustomerTokenInfoRequest, callback: APIResponseCallback<CustomerTokenInfoResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.customerTokenInfo(
            sdkType,
            model,
            object : ServiceCallback<CustomerTokenInfoResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: CustomerTokenInfoResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * The response object reaches the caller as received, with no conversion here.
     */
    fun getExchangeRate(model: ExchangeRateRequest, callback: APIResponseCallback<ExchangeRateResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.exchangeRate(
            sdkType,
            model,
            object : ServiceCallback<ExchangeRateResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: ExchangeRateResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * CORE route; like every other CORE method it leaves the model untouched, so the model can be
     * reused across calls.
     */
    fun getLoyaltyPointInfo(model: LoyaltyPointInfoRequest, callback: APIResponseCallback<LoyaltyPointInfoResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.loyaltyPointInfo(
            sdkType,
            model,
            object : ServiceCallback<LoyaltyPointInfoResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: LoyaltyPointInfoResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * CORE route. Exactly one of onResponse or onFailure is called per service callback, since
     * each branch ends right after calling one.
     */
    fun sendPaymentNotification(model: PaymentNotificationRequest, callback: APIResponseCallback<PaymentNotificationResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.paymentNotification(
            sdkType,
            model,
            object : ServiceCallback<PaymentNotificationResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: PaymentNotificationResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * Because model.paymentToken is swapped for the duration of the call, another thread reading
     * or sending the same model meanwhile sees the unwrapped token.
     */
    fun getPaymentOptionDetail(model: PaymentOptionDetailRequest, callback: APIResponseCallback<PaymentOptionDetailResponse>) {
        // A null token becomes "", which fails JSON parsing, so the request routes as CORE with an
        // empty token; the restore below then puts null back.
        val token = splitPaymentToken(model.paymentToken ?: "")

        // The unwrapped token is sent, and the caller's own token is put back once the request is
        // built, so the same model sent again still routes from the wrapped token.
        val callerToken = model.paymentToken
        model.paymentToken = token.first

        // The route comes from the token (token.second), not from a fixed CORE value.
        apiServices.paymentOptionDetail(
            token.second,
            model,
            object : ServiceCallback<PaymentOptionDetailResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: PaymentOptionDetailResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
        // Runs as soon as paymentOptionDetail returns, whether or not a callback has fired by
        // then. It is skipped if the service call throws, leaving the unwrapped token in the
        // model.
        model.paymentToken = callerToken
    }

    fun getPaymentOptions(model: PaymentOptionRequest, callback: APIResponseCallback<PaymentOptionResponse>) {
        // Same token split and restore as getPaymentOptionDetail. The request routes as UI or CORE
        // from the token.
        val token = splitPaymentToken(model.paymentToken ?: "")

        // Saved before the swap. For a wrapped token such as {"ui":{"paymentToken":"abc"}}, the
        // request carries abc and the model holds the JSON again after the call.
        val callerToken = model.paymentToken
        model.paymentToken = token.first

        // Unlike in the CORE-only methods, this call's result is not returned, because the restore
        // below must still run after it.
        apiServices.paymentOption(
            token.second,
            model,
            object : ServiceCallback<PaymentOptionResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: PaymentOptionResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
        // Restores the caller's token, including null if the model had none.
        model.paymentToken = callerToken
    }

    /**
     * CORE route regardless of flow, since no token is read here.
     */
    fun initializeSystem(model: SystemInitializationRequest, callback: APIResponseCallback<SystemInitializationResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.systemInitialization(
            sdkType,
            model,
            object : ServiceCallback<SystemInitializationResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: SystemInitializationResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * Same token split and restore as getPaymentOptionDetail. The result is fetched
     * through the proceedTransaction endpoint.
     */
    fun getTransactionResult(model: TransactionResultRequest, callback: APIResponseCallback<TransactionResultResponse>) {
        // A token that parses as JSON but lacks "ui" still routes as CORE; one with "ui" routes as
        // UI even when its inner paymentToken is missing.
        val token = splitPaymentToken(model.paymentToken ?: "")

        val callerToken = model.paymentToken
        model.paymentToken = token.first

        // Sent through proceedTransaction with the route taken from the token.
        apiServices.proceedTransaction(
            token.second,
            model,
            object : ServiceCallback<TransactionResultResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: TransactionResultResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
        // Puts the caller's token back once proceedTransaction returns.
        model.paymentToken = callerToken
    }

    /**
     * CORE route; the status request is not touched.
     */
    fun getTransactionStatus(model: TransactionStatusRequest, callback: APIResponseCallback<TransactionStatusResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.transactionStatus(
            sdkType,
            model,
            object : ServiceCallback<TransactionStatusResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: TransactionStatusResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

    /**
     * CORE route, with the same success and error handling as the other methods.
     */
    fun getUserPreference(model: UserPreferenceRequest, callback: APIResponseCallback<UserPreferenceResponse>) {
        val sdkType = SDKType.CORE.type

        return apiServices.userPreference(
            sdkType,
            model,
            object : ServiceCallback<UserPreferenceResponse> {
                override fun onSuccess(
                    httpResponse: HttpResponse,
                    data: UserPreferenceResponse
                ) {
                    if (data != null) {
                        return callback.onResponse(data)
                    } else {
                        callback.onFailure(Throwable("Failed to retrieve response from server."))
                        return
                    }
                }

                override fun onError(
                    error: ApiException
                ) {
                    return dispatchFailure(callback, error)
                }
            })
    }

}
