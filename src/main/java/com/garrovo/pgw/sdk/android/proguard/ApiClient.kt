/*
 * Builder collects the base URL, log level and optional interceptor, and create() returns an
 * APIServices whose post hands every call to send. send serializes the model with JSONHelper, lets
 * the interceptor add headers, sets the SDK type header and enqueues the call on OkHttp. The
 * outcome is posted to the main looper, as onSuccess with the parsed body or as onError with an
 * ApiException.
 */
package com.garrovo.pgw.sdk.android.proguard

import android.os.Handler
import android.os.Looper
import com.garrovo.pgw.sdk.android.core.api.APIServices
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends the APIServices calls as JSON POSTs to the base URL and answers each on the main thread.
 */
class ApiClient private constructor(
    private val baseUrl: String,
    private val logger: NetworkLogger,
    private val interceptor: RequestInterceptor?
) {

    private val httpClient = OkHttpClient()

    class Builder {
        private var baseUrl = ""
        private var logLevel = NetworkLogger.LogLevel.NONE
        private var interceptor: RequestInterceptor? = null

        // Trailing slashes are trimmed so the joined URL has exactly one: a base ending in v4/ or
        // v4// becomes v4, and the path payment then gives v4/payment.
        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl.trimEnd('/') }

        fun logLevel(logLevel: NetworkLogger.LogLevel) = apply { this.logLevel = logLevel }

        fun client(interceptor: RequestInterceptor) = apply { this.interceptor = interceptor }

        fun build() = ApiClient(baseUrl, NetworkLogger(logLevel), interceptor)
    }

    /**
     * Typed as Any, so callers cast the result to APIServices.
     */
    fun create(): Any = object : APIServices {
        override fun <T : Any> post(path: String, sdkType: String, model: Any, type: Class<T>, callback: ServiceCallback<T>) {
            send(path, sdkType, model, type, callback)
        }
    }

    private fun <T : Any> send(path: String, sdkType: String, model: Any, type: Class<T>, callback: ServiceCallback<T>) {
        val main = Handler(Looper.getMainLooper())
        val body = JSONHelper.toJson(model)
        val builder = Request.Builder().url("$baseUrl/$path")
            .post(body.toRequestBody("application/json".toMediaType()))
        interceptor?.intercept(RequestInterceptor.Builder(builder))
        // This is set after the interceptor runs, and header() replaces any earlier value, so an
        // interceptor cannot change the SDK type that is sent.
        builder.header("X-PGW-SDK-Type", sdkType)
        logger.log("--> POST $baseUrl/$path $body")
        val call = try {
            httpClient.newCall(builder.build())
        } catch (e: IllegalArgumentException) {
            main.post { callback.onError(ApiException(e.message, e)) }
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logger.log("<-- FAILED ${e.message}")
                main.post { callback.onError(ApiException(e.message, e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() ?: "" }
                val httpResponse = HttpResponse(response.code, response.request.url.toString(), text)
                logger.log("<-- ${response.code} $text")
                if (response.isSuccessful) {
                    val data = JSONHelper.fromJson(text, type)
                    main.post { callback.onSuccess(httpResponse, data) }
                } else {
                    // Any non-2xx status lands here. The message is trimmed so that an empty
                    // reason phrase gives HTTP 500 rather than a trailing space, and httpResponse
                    // keeps the code and body.
                    main.post { callback.onError(ApiException("HTTP ${response.code} ${response.message}".trim(), null, httpResponse)) }
                }
            }
        })
    }
}
