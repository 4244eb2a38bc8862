/*
 * Base RuntimeException that wraps a network error as its cause.
 */
package com.ixrotec.autopartage.data.manager

open class NetworkException(error: Throwable) : RuntimeException(error)
