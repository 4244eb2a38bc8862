package com.ixrotec.autopartage.ui.account

import timber.log.Timber

/**
 * No user with subscriptions (signed out) or a failed read: the choice list stays as it is.
 */
object SubsLoadErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.d("[Subscriptions] no user with subscriptions: $error")
    }
}
