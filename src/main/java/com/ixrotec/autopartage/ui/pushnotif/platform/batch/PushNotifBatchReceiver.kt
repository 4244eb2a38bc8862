/*
 * Runs for each matching broadcast and hands the intent to the service's job queue, so the
 * notification is built off the main thread.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.batch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Forwards the received push intents to [PushNotifBatchService].
 */
class PushNotifBatchReceiver : BroadcastReceiver() {

    override fun onReceive(_context: Context, _intent: Intent) {
        PushNotifBatchService.enqueueWork(_context, _intent)
    }
}
