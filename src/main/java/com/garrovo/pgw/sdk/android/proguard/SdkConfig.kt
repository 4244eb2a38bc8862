/*
 * Builds the SDK's API service for a chosen environment and tags every request it sends with
 * client identification headers. createApiService stores the host app's package name in the shared
 * clientId, then sets up the client with the environment URL, the log level and a header
 * interceptor. The interceptor reads clientId when each request is made, so the headers carry
 * whatever value the latest createApiService call stored.
 */
package com.garrovo.pgw.sdk.android.proguard

import android.content.Context
import android.os.Build
import com.garrovo.pgw.sdk.android.core.api.APIServices
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.helper.UtilHelper

object SdkConfig {
    /**
     * Stays empty until createApiService runs, and each call overwrites it.
     */
    var clientId = ""

    object ApiServiceFactory {
        fun createApiService(
            context: Context,
            apiEnvironment: APIEnvironment,
            logLevel: NetworkLogger.LogLevel
        ): APIServices {
            // Set before the client is built so that requests sent through it already find the
            // package name here.
            clientId = UtilHelper.packageName(context)
            return ApiClient.Builder()
                .setBaseUrl(apiEnvironment.url())
                .logLevel(logLevel)
                .client(headerInterceptor)
                .build()
                .create() as APIServices
        }

        // Attaches the SDK identification headers to each outgoing request
        private val headerInterceptor: RequestInterceptor
            get() = RequestInterceptor { request -> addHeaders(request) }

        /**
         * Runs on each outgoing request, adding two JSON content headers next to the
         * identification headers.
         */
        private fun addHeaders(request: RequestInterceptor.Builder) {
            request.addHeader("X-PGW-Client-Type", "ANDROID")
            request.addHeader("X-PGW-Client-Version", "4.7.0")
            request.addHeader("X-PGW-Client-ID", "$clientId")
            // Sends the device's numeric API level, for example "34" on an API 34 device.
            request.addHeader("X-PGW-Client-OS", "${Build.VERSION.SDK_INT}")
            request.addHeader("Content-Type", "application/json")
            request.addHeader("Accept", "application/json")
        }
    }
}
