package com.garrovo.pgw.sdk.android.proguard

/**
 * Answer of one APIServices call: the parsed body with its HTTP response, or the error.
 */
interface ServiceCallback<T> {
    fun onSuccess(httpResponse: HttpResponse, data: T)

    fun onError(error: ApiException)
}
