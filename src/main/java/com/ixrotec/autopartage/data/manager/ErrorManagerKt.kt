@file:JvmName("ErrorManagerKt")

package com.ixrotec.autopartage.data.manager

import io.reactivex.Single
import io.reactivex.functions.Function
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 *  Maps a networking call error to a clean and typed Exception (NoConnectivityException, TimeoutException)
 */
fun <T> Single<T>.mapNetworkErrors(): Single<T> {
    // UnknownHostException becomes NoConnectivityException and SocketTimeoutException becomes
    // TimeoutException; any other error passes through unchanged.
    return this.onErrorResumeNext(Function { error ->
        when(error) {
            is UnknownHostException -> Single.error(NoConnectivityException(error))
            is SocketTimeoutException -> Single.error(TimeoutException(error))
            else -> Single.error(error)
        }
    })
}
