package com.garrovo.pgw.sdk.android.proguard

import com.garrovo.pgw.sdk.android.helper.LogHelper

/**
 * Logs the gateway traffic when the level is FULL.
 */
class NetworkLogger(private val level: LogLevel) {

    enum class LogLevel {
        FULL,
        NONE
    }

    fun log(message: String) {
        if (level == LogLevel.FULL) LogHelper.d(NetworkLogger::class.java.simpleName, message)
    }
}
