/*
 * Holds one process-wide SDK object configured from PGWSDKParams and routes each payment API call
 * to a request manager after a connectivity check. initialize must run with a context first; it
 * caches the settings and swaps in a fresh instance, and getInstance later returns that instance
 * or rebuilds one from the cached settings. Without either, getInstance hands back a placeholder
 * flagged nullInstance whose request manager is never created. Construction resolves the client id
 * and log level, and proceedTransaction chooses between the result API and a payment UI.
 */
package com.garrovo.pgw.sdk.android.core

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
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
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import com.garrovo.pgw.sdk.android.proguard.ApiRequestManager
import com.garrovo.pgw.sdk.android.proguard.NetworkLogger.LogLevel
import com.garrovo.pgw.sdk.android.proguard.PaymentUiLauncher
import com.garrovo.pgw.sdk.android.proguard.SdkConfig
import com.garrovo.pgw.sdk.android.proguard.SdkUtils
import com.garrovo.pgw.sdk.android.proguard.SdkUtils.PgwSdkParamsData
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import androidx.annotation.Keep
import android.preference.PreferenceManager

class PGWSDK(private val params: PGWSDKParams) {

    companion object {

        /**
         * Volatile so the unlocked null check in getInstance sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: PGWSDK? = null

        /**
         * Copy of the last initialize arguments; getInstance rebuilds params from it when instance
         * is still null.
         */
        @Volatile
        private var cachedParams: PgwSdkParamsData? = null

        @JvmStatic
        @Keep
        fun getInstance(): PGWSDK {
            // Double-checked locking: the first test skips the lock once an instance exists, and
            // the second stops two threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        val parms = cachedParams?.buildParams()
                        instance = if (parms != null) {
                            PGWSDK(parms)
                        } else {
                            // No cached settings: a default params object without a context,
                            // flagged so callers can tell it apart from a configured instance.
                            PGWSDK(PGWSDKParams()).apply {
                                nullInstance = true
                            }
                        }
                    }
                }
            }
            // Every path above leaves instance set, so this assertion does not fail here.
            return instance!!
        }

        @JvmStatic
        @Keep
        fun initialize(params: PGWSDKParams?) {
            params?.let {
                // Null params or a null context each throw IllegalStateException, and nothing is
                // cached or replaced in those cases.
                if (params.getContext() != null) {
                    synchronized(this) {
                        cachedParams = PgwSdkParamsData(
                            params.getContext(),
                            params.getAPIEnvironment(),
                            params.getClientId(),
                            params.getLocale(),
                            params.getLog(),
                        )

                        // Replaces any current instance, including a placeholder. This assignment is
                        // made under the same lock as getInstance().
                        instance = PGWSDK(params)
                    }
                } else {
                    throw IllegalStateException("Context cannot be null or empty. Please set the context.")
                }
            } ?: throw IllegalStateException("PGWSDKParams cannot be null or empty. Please set the mandatory params.")
        }

    }

    /**
     * Stays null unless the context holder yields a Context in init; every request method
     * dereferences it with !!.
     */
    private var apiService: ApiRequestManager? = null

    /**
     * Built once per instance from the params' environment, mapped to its secure pay counterpart.
     */
    internal val securePaySDK: SecurePaySDK =
        SecurePaySDK(params.getAPIEnvironment().securePayAPIEnvironment())

    internal var nullInstance = false

    var clientId: String = ""
        private set

    init {
        // Reset variables
        clientId = ""

        // getContext() returns a holder whose get() gives the Context; both layers must be
        // non-null for networking and the client id to be set up.
        if (params.getContext()?.get() != null) {
            // This sets a shared logging flag, so the most recently constructed instance decides
            // logging for all code that reads it.
            LogHelper.enable = params.getLog()
            val apiService =
                ApiRequestManager(
                    SdkConfig.ApiServiceFactory.createApiService(
                        context = params.getContext()!!.get()!!,
                        apiEnvironment = params.getAPIEnvironment(),
                        logLevel = if (params.getLog()) LogLevel.FULL else LogLevel.NONE
                    )
                )
            this.apiService = apiService

            // An id supplied in params wins: for example "abc" becomes clientId as is, while null
            // or "" falls through to the id stored in preferences.
            var id = params.getClientId() ?: ""

            if (id.isNotEmpty()) {
                clientId = id
            } else {
                // If clientId is empty, get it from the preferences.
                try {
                    val appContext = params.getContext()!!.get()!!
                    val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)

                    if (preferences != null) {
                        // Any exception from the preferences lookup is swallowed, leaving clientId
                        // empty rather than failing construction.
                        id = SdkUtils.RequestGuard.getOrCreateClientId(preferences)
                        clientId = id
                    }

                } catch (e: Exception) {
                    // Do nothing
                }
            }
        }
    }

    fun getPGWSDKParams(): PGWSDKParams {
        return params
    }

    /**
     * Returns JSON text of the current settings; clientId is the value resolved in init, which can
     * differ from the one in params, and a null locale is written as an empty string.
     */
    fun getConfiguration(): String {
        val o = JSONObject()
        o.put("apiEnvironment", params.getAPIEnvironment().name)
        o.put("apiEnvironmentUrl", params.getAPIEnvironment().url())
        o.put("locale", params.getLocale() ?: "")
        o.put("clientId", clientId)
        o.put("log", params.getLog())

        return o.toString()
    }

    fun paymentOption(
        request: PaymentOptionRequest?,
        callback: APIResponseCallback<PaymentOptionResponse>?,
    ) {
        // When the guard passes, request and callback are asserted non-null with !!, so a null in
        // either one reaching this point throws NullPointerException; the other request methods
        // follow the same pattern.
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getPaymentOptions(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun systemInitialization(
        request: SystemInitializationRequest?,
        callback: APIResponseCallback<SystemInitializationResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.initializeSystem(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun paymentNotification(
        request: PaymentNotificationRequest?,
        callback: APIResponseCallback<PaymentNotificationResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.sendPaymentNotification(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun customerTokenInfo(
        request: CustomerTokenInfoRequest?,
        callback: APIResponseCallback<CustomerTokenInfoResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getCustomerTokenInfo(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun cancelTransaction(
        request: CancelTransactionRequest?,
        callback: APIResponseCallback<CancelTransactionResponse>?,
    ) {
        // Same guard-then-dispatch pattern: when the guard returns false, nothing is sent to
        // apiService.
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.cancelTransaction(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun paymentOptionDetail(
        request: PaymentOptionDetailRequest?,
        callback: APIResponseCallback<PaymentOptionDetailResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getPaymentOptionDetail(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun exchangeRate(
        request: ExchangeRateRequest?,
        callback: APIResponseCallback<ExchangeRateResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getExchangeRate(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun loyaltyPointInfo(
        request: LoyaltyPointInfoRequest?,
        callback: APIResponseCallback<LoyaltyPointInfoResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getLoyaltyPointInfo(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun userPreference(
        request: UserPreferenceRequest?,
        callback: APIResponseCallback<UserPreferenceResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getUserPreference(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    fun transactionStatus(
        request: TransactionStatusRequest?,
        callback: APIResponseCallback<TransactionStatusResponse>?,
    ) {
        // Like the others, this depends on apiService having been created from a context in init.
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            apiService!!.getTransactionStatus(
                model = request!!,
                callback = callback!!,
            )
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Returns nothing; results arrive through callback, either from the API or from the launched
     * payment UI.
     */
    fun proceedTransaction(
        request: TransactionResultRequest?,
        callback: APIResponseCallback<TransactionResultResponse>?,
    ) {
        if (SdkUtils.RequestGuard.checkConnectivity(request, callback)) {
            // payment takes precedence: a request with both payment and paymentUI set goes to the
            // API, not to the UI.
            if (request?.payment != null) {
                apiService!!.getTransactionResult(
                    model = request,
                    callback = callback!!,
                )
            } else if (request?.paymentUI != null) {
                // Only this branch passes the callback on without asserting it non-null, leaving
                // its handling to PaymentUiLauncher.
                PaymentUiLauncher(request, callback).launch()
            } else {
                // With neither field set, the request still goes to the transaction result API.
                apiService!!.getTransactionResult(
                    model = request!!,
                    callback = callback!!,
                )
            }
        }
    }
}
