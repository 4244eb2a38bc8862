package com.garrovo.pgw.sdk.android.proguard

/**
 * Adds headers to each request before ApiClient sends it.
 */
fun interface RequestInterceptor {
    fun intercept(request: Builder)

    class Builder internal constructor(internal val request: okhttp3.Request.Builder) {
        fun addHeader(name: String, value: String) {
            request.header(name, value)
        }
    }
}
