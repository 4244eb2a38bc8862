/*
 * Holds SDK-wide helpers: a log tag, a holder that turns raw settings into PGWSDKParams, and
 * RequestGuard. RequestGuard supplies a persisted client id and vets a request before it is sent.
 * checkConnectivity runs its checks in a fixed order (callback, SDK instance, context, request
 * object, live network). It stops at the first check that fails and reports through the callback
 * when one exists.
 */
package com.garrovo.pgw.sdk.android.proguard

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams

import java.lang.ref.WeakReference
import java.util.UUID

internal object SdkUtils {

    private val TAG: String = SdkUtils::class.java.name

    val tag: String
        get() = TAG

    const val initialValue = 0

    data class PgwSdkParamsData(
        private val context: WeakReference<Context>?,
        private val apiEnvironment: APIEnvironment?,
        private val clientId: String?,
        private val locale: String?,
        private val log: Boolean
    ) {

        /**
         * A cleared weak reference passes a null context to the builder, and a null environment
         * falls back to Production.
         */
        fun buildParams(): PGWSDKParams {
            val params = PGWSDKParamsBuilder(
                context?.get(),
                apiEnvironment ?: APIEnvironment.Production
            )
                .setClientId(clientId)
                .setLocale(locale)
                .setLog(log)
                .build()

            return params
        }

    }

    internal object RequestGuard {

        /**
         * Returns the id stored under PGW_SDK_CLIENT_ID, creating and saving a random UUID on
         * first use. apply updates the in-memory preferences at once, so the read-back below sees
         * the new id even before the disk write finishes.
         */
        fun getOrCreateClientId(preferences: SharedPreferences): String {
            val getClientId = preferences.getString(
                "PGW_SDK_CLIENT_ID",
                ""
            ) ?: ""

            if (getClientId.isEmpty()) {
                try {
                    preferences.edit()
                        .putString(
                            "PGW_SDK_CLIENT_ID",
                            UUID.randomUUID().toString()
                        ).apply()
                } catch (e: Exception) {
                    LogHelper.e(
                        TAG,
                        "Failed to generate client ID."
                    )

                    // If saving fails, a fresh UUID is returned without being stored, so the next
                    // call tries again and yields a different id. An empty string comes back only
                    // if UUID generation itself throws.
                    return try {
                        UUID.randomUUID().toString()
                    } catch (e: Exception) {
                        ""
                    }
                }

                return preferences.getString(
                    "PGW_SDK_CLIENT_ID",
                    ""
                ) ?: ""
            } else {
                return getClientId
            }
        }

        /**
         * Returns true only when every check passes and the active network uses Wi-Fi, cellular or
         * Ethernet transport. With no callback it only logs and returns false; in every other
         * false case the callback's onFailure is called once first.
         */
        fun checkConnectivity(requestObject: Any?, callback: APIResponseCallback<*>?): Boolean {
            if (callback == null) {
                LogHelper.e(
                    TAG,
                    "Callback unimplemented. Please implement callback."
                )

                return false
            } else {
                if (PGWSDK.getInstance().nullInstance) {
                    callback.onFailure(Throwable("PGWSDK on null instance. Please reinitialize PGWSDK."))
                    return false
                }

                if (PGWSDK.getInstance().getPGWSDKParams().context == null) {
                    callback.onFailure(Throwable("Context cannot be null or empty. Please set the context."))
                    return false
                }

                if (requestObject == null) {
                    callback.onFailure(Throwable("Request object cannot be null. Please set create request object."))
                    return false
                }

                try {
                    if (PGWSDK.getInstance().getPGWSDKParams().context?.get() != null) {

                        val activityContext = PGWSDK.getInstance().getPGWSDKParams().context?.get()!!

                        val connectivityManager =
                            activityContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                        val activeNetwork = connectivityManager.activeNetwork

                        if (activeNetwork != null) {
                            val actNw =
                                connectivityManager.getNetworkCapabilities(activeNetwork)

                            if (actNw != null) {
                                // An active network with none of these three transports counts as
                                // unreachable.
                                val result = when {
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                                    else -> false
                                }

                                if (result) {
                                    return true
                                }
                            }
                        }
                    }
                } catch (error: Exception) {
                    // Any exception during the network lookup is logged and falls through to the
                    // generic failure below.
                    LogHelper.e(error.message ?: "")
                }

                // Reached when the context has been cleared, there is no active network, its
                // capabilities are unavailable, the transport is unsupported or the lookup threw.
                callback.onFailure(Throwable("Failed to connect to server."))
                return false
            }
        }

    }

}
