/*
 * Bridges the Flutter-side PGWApi to the native PGWSDK. Each request arrives as a JSON string.
 * Each request method parses it with the matching request type's parse and forwards it to the
 * same-named method on PGWSDK.getInstance(). The reply comes back through the shared response
 * adapter, which turns a success into a JSON string and a failure into a FlutterError. initialize
 * is the exception: it builds the configuration with the Android context and answers at once
 * rather than through an SDK callback.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.content.Context

import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.api.CancelTransactionRequest
import com.garrovo.pgw.sdk.android.model.api.CustomerTokenInfoRequest
import com.garrovo.pgw.sdk.android.model.api.ExchangeRateRequest
import com.garrovo.pgw.sdk.android.model.api.LoyaltyPointInfoRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentNotificationRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.SystemInitializationRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.api.UserPreferenceRequest
import com.garrovo.pgw.sdk.flutter.helper.SDKHelper

import java.util.HashMap

class PGWSDKFlutter(private val context: Context) : PGWApi {

    /**
     * Adapts a Flutter result callback to the SDK's APIResponseCallback so every request method
     * shares one reply path. Each call builds a fresh adapter tied to that call's callback.
     */
    private fun <T> response(function: (Result<String?>) -> Unit): APIResponseCallback<T> {
        return object : APIResponseCallback<T> {
            override fun onFailure(error: Throwable) {
                // A missing exception message becomes an empty string. Flutter therefore always
                // receives code "0099", a non-null message and empty details, whatever the cause
                // of the failure.
                function(Result.failure(FlutterError("0099", error.message ?: "", "")))
            }

            override fun onResponse(o: T) {
                // The SDK response object of type T is serialized with SDKHelper.toJson and
                // delivered as the success value.
                function(Result.success(SDKHelper.toJson(o)))
            }
        }
    }

    /**
     * Answers synchronously from the SDK instance, unlike the request methods, which answer
     * through a callback.
     */
    override fun configuration(): String {
        return PGWSDK.getInstance().getConfiguration()
    }

    override fun initialize(request: String, callback: (Result<String?>) -> Unit) {
        // The JSON request is parsed together with the Android context into the SDK parameter
        // object before the SDK is set up.
        val configuration = PGWSDKParamsBuilder.parse(context, request)
        PGWSDK.initialize(configuration)

        // Replies synchronously with an empty map serialized to JSON, so Dart gets a success with
        // no payload once PGWSDK.initialize returns. If parsing or initialization throws, this
        // line is not reached and no reply is sent from here.
        callback(Result.success(SDKHelper.toJson(HashMap<String, String>())))
    }

    /**
     * Like configuration, read directly from the SDK instance and returned without a callback.
     */
    override fun clientId(): String {
        return PGWSDK.getInstance().clientId
    }

    override fun paymentOptionDetail(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().paymentOptionDetail(
            PaymentOptionDetailRequest.parse(request),
            response(callback)
        )
    }

    override fun customerTokenInfo(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().customerTokenInfo(
            CustomerTokenInfoRequest.parse(request),
            response(callback)
        )
    }

    override fun exchangeRate(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().exchangeRate(
            ExchangeRateRequest.parse(request),
            response(callback)
        )
    }

    override fun loyaltyPointInfo(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().loyaltyPointInfo(
            LoyaltyPointInfoRequest.parse(request),
            response(callback)
        )
    }

    override fun paymentOption(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().paymentOption(
            PaymentOptionRequest.parse(request),
            response(callback)
        )
    }

    override fun paymentNotification(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().paymentNotification(
            PaymentNotificationRequest.parse(request),
            response(callback)
        )
    }

    override fun transactionStatus(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().transactionStatus(
            TransactionStatusRequest.parse(request),
            response(callback)
        )
    }

    override fun proceedTransaction(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        // Parses its input as a TransactionResultRequest, not a type named after the method.
        PGWSDK.getInstance().proceedTransaction(
            TransactionResultRequest.parse(request),
            response(callback)
        )
    }

    override fun cancelTransaction(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().cancelTransaction(
            CancelTransactionRequest.parse(request),
            response(callback)
        )
    }

    override fun systemInitialization(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().systemInitialization(
            SystemInitializationRequest.parse(request),
            response(callback)
        )
    }

    override fun userPreference(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        PGWSDK.getInstance().userPreference(
            UserPreferenceRequest.parse(request),
            response(callback)
        )
    }
}
