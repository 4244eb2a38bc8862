/*
 * Ties remote activity observation to the app's visibility. Observation stops when the app goes to
 * the background and restarts when it returns. On each return to the foreground, the current user
 * is read synchronously. If there is one, the push token, push settings, the Batch user and
 * subscriptions are refreshed.
 */
package com.ixrotec.autopartage.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack

/**
 * React to application lifecycle events.
 */
class AppLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBecameBackground() {
        ActivityDataManager.stopObservingRemoteActivity()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onBecameForeground() {
        ActivityDataManager.startObservingRemoteActivity()

        // refresh user data
        UserDataManager.getUser().blockingGet()?.let { user ->
            PushNotifManager.updateToken()
            // subscribe(onSuccess, onError); the results are not used
            PushNotifManager.syncPushSettingsToServer(user)
                .subscribe({ }, { })

            // refresh the Batch user
            PushNotifBatchTrack.updateRegisteredUser(user)

            // Both server calls are fire-and-forget, and the empty error callbacks swallow
            // failures. A failed refresh therefore leaves the foreground transition unaffected.
            SubscriptionDataManager.fetchSubscriptions(user)
                .subscribe({ }, { })
        }
    }
}
