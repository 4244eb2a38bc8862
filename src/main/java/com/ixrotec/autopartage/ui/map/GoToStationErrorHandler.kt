/*
 * Logs a failed station lookup by printing the stack trace and writing a debug message.
 */
package com.ixrotec.autopartage.ui.map

import timber.log.Timber

object GoToStationErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        Timber.d("[Map] Go to station: station not found")
    }
}
