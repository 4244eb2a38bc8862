package com.ixrotec.autopartage.ui.favorites.edit

import timber.log.Timber

/**
 * Error of the search text stream: logged, the search stops.
 */
object CreateViewErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
