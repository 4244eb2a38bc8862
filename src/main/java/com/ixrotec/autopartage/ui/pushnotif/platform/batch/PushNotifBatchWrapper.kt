/*
 * Sets up the Batch SDK and controls whether its in-app messages are held back. init turns on
 * manual display for pushes and applies the key from ConfigDataManager.batchKeyProd.
 * setDoNotDisturb switches do-not-disturb on or off, and when turning it off it shows any message
 * Batch held back in the meantime.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.batch

import android.content.Context

import com.batch.android.Batch
import com.batch.android.Config
import com.ixrotec.autopartage.data.manager.ConfigDataManager

import timber.log.Timber

object PushNotifBatchWrapper {

    fun init() {
        Batch.Push.setManualDisplay(true)
        Batch.setConfig(Config(ConfigDataManager.batchKeyProd))
    }

    /**
     * Enables or disables Batch do-not-disturb; when disabled, shows the pending message if any

     * @param doNotDisturb
     */
    fun setDoNotDisturb(doNotDisturb: Boolean, context: Context) {
        if (doNotDisturb) {
            Batch.Messaging.setDoNotDisturbEnabled(true)
            Timber.d("[Batch] Set do not disturb true")
        } else {
            Batch.Messaging.setDoNotDisturbEnabled(false)
            Timber.d("[Batch] Set do not disturb false")

            // Pop the dnd cached
            val message = Batch.Messaging.popPendingMessage()

            // popPendingMessage yields null when nothing was held, in which case turning
            // do-not-disturb off shows nothing.
            if (null != message) {
                Timber.d("[Batch] Message found: " + message)
                Batch.Messaging.show(context, message)
            }
        }
    }
}
