/*
 * NetworkException subtype for timeouts, wrapping the original error.
 */
package com.ixrotec.autopartage.data.manager

class TimeoutException(
        error: Throwable
) : NetworkException(error)
