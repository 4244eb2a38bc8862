/*
 * Wraps android.util.Log so that every message is dropped unless enable is true. Overloads without
 * a tag use the fixed tag "PGWSDK LogHelper". Since enable starts false, nothing is logged until a
 * caller turns it on.
 */
package com.garrovo.pgw.sdk.android.helper

import android.util.Log

object LogHelper {
    /**
     * A single process-wide switch read by every overload at call time.
     */
    var enable: Boolean = false

    @JvmStatic
    fun d(message: kotlin.String) {
        d("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun d(tag: String, message: kotlin.String) {
        if (enable) {
            Log.d("$tag", "$message")
        }
    }

    @JvmStatic
    fun e(message: kotlin.String) {
        e("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun e(tag: String, message: kotlin.String) {
        if (enable) {
            Log.e("$tag", "$message")
        }
    }

    @JvmStatic
    fun e(tag: String, e: kotlin.Throwable?) {
        if (enable) {
            // Logs the throwable's stack trace under a fixed message, not a caller-supplied one.
            Log.e("$tag", "exeption:", e)
        }
    }

    @JvmStatic
    fun i(message: kotlin.String) {
        i("PGWSDK LogHelper", message)
    }

    @JvmStatic
    fun i(tag: String, message: kotlin.String) {
        if (enable) {
            Log.i("$tag", "$message")
        }
    }
}
