/*
 * Exposes the payment flows of PGWSDKHelper to Flutter through PGWHelperApi. Most methods
 * deserialize their JSON argument with JSONHelper and wrap it in a PaymentProviderBuilder bound to
 * the hosting Activity. They pass the built provider to the helper, and the shared response
 * adapter converts the reply to JSON or a FlutterError. Apple Pay calls fail immediately on
 * Android. The deep-link flow uses its own callback, which filters some response codes before
 * answering.
 */
package com.garrovo.pgw.sdk.flutter.core

import android.app.Activity

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.FXRate
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.garrovo.pgw.sdk.flutter.helper.SDKHelper
import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback
import com.garrovo.pgw.sdk.helper.android.core.PGWSDKHelper
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse

import io.flutter.Log as Logger

import vn.weldalia.sdk.Environment

class PGWSDKHelperFlutter(private val activity: Activity) : PGWHelperApi {
    /**
     * Tag for Flutter log output: the fully qualified class name.
     */
    private val TAG: String = PGWSDKHelperFlutter::class.java.name

    override fun supportGooglePayPayment(
        request: String,
        webId: Long?,
        callback: (Result<String?>) -> Unit
    ) {
        val paymentProvider = JSONHelper.fromJson(request, PaymentProvider::class.java)
        // A null webId falls back to 1. Otherwise the Long is narrowed with toInt, so 3 stays 3,
        // while values beyond the Int range keep only their low 32 bits.
        PGWSDKHelper.getInstance().supportGooglePayPayment(
            webId?.toInt() ?: 1,
            PaymentProviderBuilder(activity)
                .setPaymentProvider(paymentProvider).build(), response(callback)
        )
    }

    override fun proceedGooglePayPayment(
        request: String,
        fxRateJson: String?,
        webId: Long?,
        callback: (Result<String?>) -> Unit
    ) {
        val paymentProvider = JSONHelper.fromJson(request, PaymentProvider::class.java)
        // Uses the same webId fallback as supportGooglePayPayment. The FX rate is set on the
        // builder only when fxRateJson is non-null, so a null leaves the builder without one.
        PGWSDKHelper.getInstance().proceedGooglePayPayment(
            webId?.toInt() ?: 1,
            PaymentProviderBuilder(activity)
                .setPaymentProvider(paymentProvider)
                .apply { fxRateJson?.let { setFXRate(JSONHelper.fromJson(it, FXRate::class.java)) } }
                .build(),
            response(callback)
        )
    }

    override fun proceedZaloPayPayment(
        request: String,
        environment: String?,
        callback: (Result<String?>) -> Unit
    ) {
        val resultResponse =
            JSONHelper.fromJson(request, TransactionResultResponse::class.java)
        // The environment string is compared case-insensitively: "Sandbox" or "SANDBOX" selects
        // Environment.SANDBOX, while null or any other text selects Environment.PRODUCTION. This
        // flow builds from a TransactionResultResponse instead of a PaymentProvider.
        PGWSDKHelper.getInstance().proceedZaloPayPayment(
            if (environment?.lowercase() == "sandbox".lowercase()) Environment.SANDBOX else Environment.PRODUCTION,
            PaymentProviderBuilder(activity)
                .setTransactionResultResponse(resultResponse)
                .build(), response(callback)
        )
    }

    override fun supportApplePayPayment(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        // Reports failure at once without parsing the request, using the same "0099" code as SDK
        // failures.
        callback(Result.failure(FlutterError("0099", "The Apple Pay unsupported on Android.", "")))
    }

    override fun proceedApplePayPayment(
        request: String,
        fxRateJson: String?,
        callback: (Result<String?>) -> Unit
    ) {
        // Fails the same way as supportApplePayPayment; request and fxRateJson are ignored.
        callback(Result.failure(FlutterError("0099", "The Apple Pay unsupported on Android.", "")))
    }

    override fun proceedDeepLinkPayment(
        request: String,
        callback: (Result<String?>) -> Unit
    ) {
        val resultResponse =
            JSONHelper.fromJson(request, TransactionResultResponse::class.java)

        // Uses an inline callback instead of response() so that certain result codes can be
        // withheld from Flutter.
        PGWSDKHelper.getInstance().proceedDeepLinkPayment(
            PaymentProviderBuilder(activity).setTransactionResultResponse(resultResponse).build(),
            object : PaymentResultResponseCallback<DeepLinkPaymentResultResponse> {
                override fun onResponse(response: DeepLinkPaymentResultResponse) {
                    // These response codes are only logged and not passed back to Flutter.
                    if (response.responseCode == "0003" || response.responseCode == "0003" || response.responseCode == "0004") {
                        // For these codes the Flutter callback is not invoked by this response, so
                        // the pending Dart call gets neither success nor failure from it.
                        Logger.e(TAG, response.responseCode + " :: " + response.responseDescription)
                    } else {
                        // If serialization or the callback throws, the exception is logged with
                        // the response code and description instead of propagating into the SDK
                        // helper.
                        try {
                            callback(Result.success(SDKHelper.toJson(response)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.e(TAG, response.responseCode + " :: " + response.responseDescription
                            )
                        }
                    }
                }

                override fun onFailure(error: Throwable) {
                    // Failures reach Flutter the same way as in response(): code "0099" with the
                    // message or an empty string.
                    callback(Result.failure(FlutterError("0099", error.message ?: "", "")))
                }

            })
    }

    /**
     * Generic adapter from a Flutter result callback to PaymentResultResponseCallback, used by the
     * Google Pay and ZaloPay calls. Successes are serialized to JSON with SDKHelper.
     */
    private fun <T> response(function: (Result<String?>) -> Unit): PaymentResultResponseCallback<T> {
        return object : PaymentResultResponseCallback<T> {
            override fun onResponse(or: T) {
                function(Result.success(SDKHelper.toJson(or)))
            }

            override fun onFailure(error: Throwable) {
                function(Result.failure(FlutterError("0099", error.message ?: "", "")))
            }
        }
    }
}
