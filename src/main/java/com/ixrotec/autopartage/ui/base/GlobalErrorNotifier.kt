package com.ixrotec.autopartage.ui.base

import com.ixrotec.autopartage.data.manager.ErrorManager

/**
 * A simple handler that forwards errors to the global error handler.
 */
object GlobalErrorNotifier : (Throwable) -> Unit {
    /**
     * Usable wherever a (Throwable) -> Unit error callback is expected.
     */
    override fun invoke(e: Throwable) {
        ErrorManager.ErrorGlobal.notify(e)
    }
}
