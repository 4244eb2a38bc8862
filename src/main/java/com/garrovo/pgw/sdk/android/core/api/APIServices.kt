/*
 * Gives each gateway operation a path and a response type, and sends them all through the single
 * abstract post, so an implementation only has to supply post for all eleven calls to work. The
 * sdkType string and the request model pass through unchanged. The Class argument tells post what
 * to parse the response body into, and the callback receives that parsed value. Paths have no
 * leading slash because the client joins them to the base URL with one.
 */
package com.garrovo.pgw.sdk.android.core.api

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
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceResponse
import com.garrovo.pgw.sdk.android.proguard.ServiceCallback

/**
 * The gateway's endpoints, relative to the environment's base URL. ApiClient.create() implements post.
 */
interface APIServices {
    /**
     * Each method below is a default body that only fixes the path and the response class. An
     * implementing class may override any of them, but ApiClient's implementation overrides post
     * alone, so every call through it still ends in its send.
     */
    fun cancelTransaction(sdkType: String, model: CancelTransactionRequest, callback: ServiceCallback<CancelTransactionResponse>) =
        post("cancelTransaction", sdkType, model, CancelTransactionResponse::class.java, callback)

    fun customerTokenInfo(sdkType: String, model: CustomerTokenInfoRequest, callback: ServiceCallback<CustomerTokenInfoResponse>) =
        post("customerTokenInfo", sdkType, model, CustomerTokenInfoResponse::class.java, callback)

    fun exchangeRate(sdkType: String, model: ExchangeRateRequest, callback: ServiceCallback<ExchangeRateResponse>) =
        post("exchangeRate", sdkType, model, ExchangeRateResponse::class.java, callback)

    fun loyaltyPointInfo(sdkType: String, model: LoyaltyPointInfoRequest, callback: ServiceCallback<LoyaltyPointInfoResponse>) =
        post("loyaltyPointInfo", sdkType, model, LoyaltyPointInfoResponse::class.java, callback)

    fun paymentNotification(sdkType: String, model: PaymentNotificationRequest, callback: ServiceCallback<PaymentNotificationResponse>) =
        post("paymentNotification", sdkType, model, PaymentNotificationResponse::class.java, callback)

    /**
     * The path is paymentOptionDetails, plural, so it differs from the method's name; renaming the
     * method does not change the endpoint.
     */
    fun paymentOptionDetail(sdkType: String, model: PaymentOptionDetailRequest, callback: ServiceCallback<PaymentOptionDetailResponse>) =
        post("paymentOptionDetails", sdkType, model, PaymentOptionDetailResponse::class.java, callback)

    fun paymentOption(sdkType: String, model: PaymentOptionRequest, callback: ServiceCallback<PaymentOptionResponse>) =
        post("paymentOption", sdkType, model, PaymentOptionResponse::class.java, callback)

    /**
     * systemInitialization posts to initialization, and proceedTransaction below posts to payment,
     * so trace a call by its path string, not by the method name.
     */
    fun systemInitialization(sdkType: String, model: SystemInitializationRequest, callback: ServiceCallback<SystemInitializationResponse>) =
        post("initialization", sdkType, model, SystemInitializationResponse::class.java, callback)

    fun proceedTransaction(sdkType: String, model: TransactionResultRequest, callback: ServiceCallback<TransactionResultResponse>) =
        post("payment", sdkType, model, TransactionResultResponse::class.java, callback)

    fun transactionStatus(sdkType: String, model: TransactionStatusRequest, callback: ServiceCallback<TransactionStatusResponse>) =
        post("transactionStatus", sdkType, model, TransactionStatusResponse::class.java, callback)

    fun userPreference(sdkType: String, model: UserPreferenceRequest, callback: ServiceCallback<UserPreferenceResponse>) =
        post("userPreference", sdkType, model, UserPreferenceResponse::class.java, callback)

    /**
     * The one operation an implementation must supply. path is appended to the base URL and model
     * is the request body to serialize. type is the class a successful body is parsed into, and
     * callback receives the parsed result or the error.
     */
    fun <T : Any> post(path: String, sdkType: String, model: Any, type: Class<T>, callback: ServiceCallback<T>)
}
