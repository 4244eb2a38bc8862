/*
 * Prints the stack trace of an availability refresh failure and swallows it.
 */
package com.ixrotec.autopartage.ui.map

object RefreshAvailabilitiesErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
