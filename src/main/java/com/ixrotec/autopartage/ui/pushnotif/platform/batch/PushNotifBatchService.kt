/*
 * Turns Batch push intents, queued by PushNotifBatchReceiver, into displayed notifications on
 * JobIntentService's background thread. A push passes two gates, the app's marketing or partners
 * setting and then Batch's own shouldDisplayPush check, before anything is built. The notification
 * gets title and message extras with fallbacks, the launcher intent carrying Batch data and an
 * optional deep link, and optional images downloaded synchronously. Display goes through
 * PushNotifPlatformServiceTools, and Batch is told afterwards. A payload parsing failure ends the
 * work without a notification.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.batch

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.batch.android.Batch
import com.batch.android.BatchPushPayload
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.platform.PushNotifPlatformServiceTools

import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber.d

// Builds and displays the Batch push notifications when they are enabled in the config.
class PushNotifBatchService : JobIntentService() {
    companion object {

        /**
         * Unique job ID for this service.
         */
        private const val JOB_ID = 1002
        /**
         * debug is a constant true, so debugLog writes every message.
         */
        private const val debug = true

        /**
         * Convenience method for enqueuing work in to this service.
         */
        internal fun enqueueWork(context: Context, work: Intent) {
            // Every enqueued intent shares this JOB_ID, so all of them run one after another
            // through the same queue.
            enqueueWork(context, PushNotifBatchService::class.java, JOB_ID, work)
        }
    }

    private fun debugLog(message: String) {
        if (debug) {
            d("[Batch Service] $message")
        }
    }

    /**
     * Downloads the image at the given url into a Bitmap
     */
    private fun getBitmapFromUrl(bigPictureUrl: String?): Bitmap? {
        // Any failure returns null: a null or malformed URL, a connection or read error.
        // decodeStream also yields null for data it can't decode. The inner finally disconnects
        // even when reading throws, and use closes the stream. The call blocks, which is
        // acceptable only on the worker thread.
        return try {
            val url = URL(bigPictureUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onHandleWork(intent: Intent) {
        debugLog("onHandleIntent")

        // One enabled category is enough. When both are off, the push is dropped before Batch sees
        // it.
        if (!PushNotifManager.isPushNotifMarketingEnabled() && !PushNotifManager.isPushNotifPartnersEnabled()) {
            debugLog("Not enabled in the config")
            return
        }

        try {
            // Batch decides whether this intent is a push it wants shown. Otherwise nothing is
            // built.
            if (Batch.Push.shouldDisplayPush(this, intent)) {
                debugLog("shouldDisplayPush yes")
                val notifBuilder = NotificationCompat
                        .Builder(this, PushNotifHelper.NOTIF_CHAN_ID)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setColor(ContextCompat.getColor(applicationContext, R.color.interface_app_color))
                        .setVibrate(
                                longArrayOf(
                                        100, // Schedule a vibration
                                        50, // Pause
                                        100)) // Schedule a vibration

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notifBuilder.setChannelId(PushNotifHelper.NOTIF_CHAN_ID)
                }

                // Sound
                var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notifBuilder.setSound(soundUri)

                // Intent links when the user clicks the notification
                val pendingIntent : Intent? = PushNotifPlatformServiceTools.createPendingIntent(applicationContext)

                // Batch data is added to the launch intent before a deep link may replace its data
                // URI below.
                Batch.Push.appendBatchData(intent, pendingIntent)

                var title: String? = intent.getStringExtra("title")
                debugLog("title: $title")

                // Fallback title
                if (title == null || title.isEmpty()) {
                    title = applicationInfo
                            .loadLabel(applicationContext.packageManager)
                            .toString()
                }
                notifBuilder.setContentTitle(title)

                var message: String? = intent.getStringExtra("msg")
                // Fallback message
                if (message == null || message.isEmpty()) {
                    message = "No message found"
                }
                notifBuilder.setContentText(message)

                // string of the json
                val payload = BatchPushPayload.payloadFromReceiverIntent(intent)
                val payloadRaw = intent.getStringExtra("batchPushPayload")

                debugLog("payload: ${payload.pushBundle}")
                debugLog("payload: $payloadRaw")

                // Get the deep link in the batch payload
                // If exists, it will open the right screen
            if (payload.hasDeeplink()) {
                    val deeplink = payload.deeplink
                    // The deep link becomes the launch intent's data, so tapping opens the
                    // matching screen. Empty links and a null intent are skipped.
                    if (deeplink != null && deeplink.isNotEmpty()) {
                        val deeplinkUri = Uri.parse(deeplink)
                        pendingIntent?.data = deeplinkUri
                    }
                }

                // Custom large icon from the Batch payload
                if (payload.hasCustomLargeIcon()) {

                    val largeIconURL = payload.getCustomLargeIconURL(applicationContext)
                    debugLog("largeIconURL: $largeIconURL")
                    // If the download fails, the notification simply has no large icon. Nothing
                    // else is affected.
                    val largeIconBitmap = getBitmapFromUrl(largeIconURL)

                    if (largeIconBitmap == null) {
                        debugLog("bigPictureURL bitmap load fail")
                    } else {
                        debugLog("largeIconURL bitmap load success")
                        notifBuilder.setLargeIcon(largeIconBitmap)
                    }
                }

                // Expand to see big text:
                val notificationStyle = NotificationCompat.BigTextStyle()
                notificationStyle.bigText(message)
                notifBuilder.setStyle(notificationStyle)


                // Expand to see images
            if (payload.hasBigPicture()) {
                    val bigPictureURL = payload.getBigPictureURL(applicationContext)
                    debugLog("bigPictureURL: $bigPictureURL")
                    val bigPictureBitmap = getBitmapFromUrl(bigPictureURL)

                    if (bigPictureBitmap == null) {
                        debugLog("bigPictureURL bitmap load fail")
                    } else {
                        debugLog("bigPictureURL bitmap load success")
                        val notificationStyleBigPicture = NotificationCompat.BigPictureStyle()
                        notificationStyleBigPicture.bigPicture(bigPictureBitmap)
                        // The expanded picture view reuses the title and shows the message as its
                        // summary.
                        notificationStyleBigPicture.setBigContentTitle(title)
                        notificationStyleBigPicture.setSummaryText(message)

                        notifBuilder.setStyle(notificationStyleBigPicture)
                    }
                }

                PushNotifPlatformServiceTools.displayNotification(this, pendingIntent, notifBuilder)

                // Required by Batch
                Batch.Push.onNotificationDisplayed(this, intent)
            } else {
                debugLog("shouldDisplayPush no")
            }
        } catch (exception: BatchPushPayload.ParsingException) {
            // Batch exception
            exception.printStackTrace()
        }
    }
}
