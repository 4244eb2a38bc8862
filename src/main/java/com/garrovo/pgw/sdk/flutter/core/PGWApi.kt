/*
 * Binds the plug-in's host interfaces to Flutter message channels. Each companion setUp passes a
 * name and a handler per method to setUpChannel, which builds the channel and turns the Result the
 * handler reports into the reply. PGWApi's request methods share one signature, so they are
 * registered from a map in a loop; its two argument-free getters answer at once, and PGWHelperApi
 * decodes its extra arguments method by method. Calling setUp with a null api clears every handler
 * it registered.
 */
package com.garrovo.pgw.sdk.flutter.core

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * The Pigeon host APIs of the plug-in: one channel per method, named
 * dev.flutter.pigeon.pgw_sdk.<API>.<method>, whose message is the list of the call's arguments and whose
 * reply is wrapResult's one-element list or wrapError's code, message and details.
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()

/**
 * The getters answer synchronously. Each request method gets the reply as its callback, and
 * nothing goes back to Dart until the implementation invokes it with a success or a failure.
 */
interface PGWApi {
    fun configuration(): String
    fun initialize(request: String, callback: (Result<String?>) -> Unit)
    fun clientId(): String
    fun paymentOptionDetail(request: String, callback: (Result<String?>) -> Unit)
    fun customerTokenInfo(request: String, callback: (Result<String?>) -> Unit)
    fun exchangeRate(request: String, callback: (Result<String?>) -> Unit)
    fun loyaltyPointInfo(request: String, callback: (Result<String?>) -> Unit)
    fun paymentOption(request: String, callback: (Result<String?>) -> Unit)
    fun paymentNotification(request: String, callback: (Result<String?>) -> Unit)
    fun transactionStatus(request: String, callback: (Result<String?>) -> Unit)
    fun proceedTransaction(request: String, callback: (Result<String?>) -> Unit)
    fun cancelTransaction(request: String, callback: (Result<String?>) -> Unit)
    fun systemInitialization(request: String, callback: (Result<String?>) -> Unit)
    fun userPreference(request: String, callback: (Result<String?>) -> Unit)

    companion object {
        /** Registers each method's channel on the messenger, or unregisters them when api is null. */
        fun setUp(binaryMessenger: BinaryMessenger, api: PGWApi?) {
            // Keys become channel names such as PGWApi.initialize, so they must match the names
            // the Dart side calls. The values are member references that all take the request
            // string and the callback.
            val requests: Map<String, PGWApi.(String, (Result<String?>) -> Unit) -> Unit> = mapOf(
                "initialize" to PGWApi::initialize,
                "paymentOptionDetail" to PGWApi::paymentOptionDetail,
                "customerTokenInfo" to PGWApi::customerTokenInfo,
                "exchangeRate" to PGWApi::exchangeRate,
                "loyaltyPointInfo" to PGWApi::loyaltyPointInfo,
                "paymentOption" to PGWApi::paymentOption,
                "paymentNotification" to PGWApi::paymentNotification,
                "transactionStatus" to PGWApi::transactionStatus,
                "proceedTransaction" to PGWApi::proceedTransaction,
                "cancelTransaction" to PGWApi::cancelTransaction,
                "systemInitialization" to PGWApi::systemInitialization,
                "userPreference" to PGWApi::userPreference
            )
            // runCatching turns an exception thrown by the getter into a failure Result, which
            // setUpChannel sends back as an error reply instead of letting it escape the handler.
            setUpChannel(binaryMessenger, "PGWApi.configuration", api?.let { { _, reply -> reply(runCatching { it.configuration() }) } })
            setUpChannel(binaryMessenger, "PGWApi.clientId", api?.let { { _, reply -> reply(runCatching { it.clientId() }) } })
            for ((method, call) in requests) {
                // The message's first element is the request string, and the reply is handed
                // straight to the implementation as its callback.
                setUpChannel(binaryMessenger, "PGWApi.$method", api?.let { { args, reply -> it.call(args[0] as String, reply) } })
            }
        }
    }
}

/**
 * Each method takes the request string plus nullable extras, decoded by position: a web id, an FX
 * rate JSON or an environment name.
 */
interface PGWHelperApi {
    fun supportGooglePayPayment(request: String, webId: Long?, callback: (Result<String?>) -> Unit)
    fun proceedGooglePayPayment(request: String, fxRateJson: String?, webId: Long?, callback: (Result<String?>) -> Unit)
    fun proceedZaloPayPayment(request: String, environment: String?, callback: (Result<String?>) -> Unit)
    fun supportApplePayPayment(request: String, callback: (Result<String?>) -> Unit)
    fun proceedApplePayPayment(request: String, fxRateJson: String?, callback: (Result<String?>) -> Unit)
    fun proceedDeepLinkPayment(request: String, callback: (Result<String?>) -> Unit)

    companion object {
        /** Registers each method's channel on the messenger, or unregisters them when api is null. */
        fun setUp(binaryMessenger: BinaryMessenger, api: PGWHelperApi?) {
            setUpChannel(binaryMessenger, "PGWHelperApi.supportGooglePayPayment", api?.let {
                { args, reply -> it.supportGooglePayPayment(args[0] as String, long(args[1]), reply) }
            })
            // The arguments are the request, then fxRateJson, then the web id, so the web id is at
            // index 2 here but at index 1 in supportGooglePayPayment above.
            setUpChannel(binaryMessenger, "PGWHelperApi.proceedGooglePayPayment", api?.let {
                { args, reply -> it.proceedGooglePayPayment(args[0] as String, args[1] as String?, long(args[2]), reply) }
            })
            setUpChannel(binaryMessenger, "PGWHelperApi.proceedZaloPayPayment", api?.let {
                { args, reply -> it.proceedZaloPayPayment(args[0] as String, args[1] as String?, reply) }
            })
            setUpChannel(binaryMessenger, "PGWHelperApi.supportApplePayPayment", api?.let {
                { args, reply -> it.supportApplePayPayment(args[0] as String, reply) }
            })
            setUpChannel(binaryMessenger, "PGWHelperApi.proceedApplePayPayment", api?.let {
                { args, reply -> it.proceedApplePayPayment(args[0] as String, args[1] as String?, reply) }
            })
            setUpChannel(binaryMessenger, "PGWHelperApi.proceedDeepLinkPayment", api?.let {
                { args, reply -> it.proceedDeepLinkPayment(args[0] as String, reply) }
            })
        }

        /** The standard codec sends a Dart int that fits in 32 bits as an Int. */
        private fun long(value: Any?): Long? = if (value is Int) value.toLong() else value as Long?
    }
}

private fun setUpChannel(
    binaryMessenger: BinaryMessenger,
    name: String,
    handler: ((List<Any?>, (Result<Any?>) -> Unit) -> Unit)?
) {
    // A message arrives only if both sides use the same codec and the same full channel name.
    val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.pgw_sdk.$name", PGWSDKPigeonPigeonCodec)
    if (handler == null) {
        // A null handler unregisters the channel, which is how setUp with a null api detaches.
        channel.setMessageHandler(null)
        return
    }
    channel.setMessageHandler { message, reply ->
        @Suppress("UNCHECKED_CAST")
        handler(message as List<Any?>) { result ->
            val error = result.exceptionOrNull()
            // A failure is wrapped by wrapError and anything else by wrapResult, including a null
            // success value.
            reply.reply(if (error != null) PGWSDKPigeonKt.wrapError(error) else PGWSDKPigeonKt.wrapResult(result.getOrNull()))
        }
    }
}
