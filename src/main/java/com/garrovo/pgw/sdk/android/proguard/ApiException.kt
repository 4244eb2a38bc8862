package com.garrovo.pgw.sdk.android.proguard

/**
 * A gateway call that failed: no connection, or a response that is not a success.
 */
class ApiException(message: String?, cause: Throwable? = null, val httpResponse: HttpResponse? = null) :
    Exception(message, cause)
