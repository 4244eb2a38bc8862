package com.ixrotec.autopartage.ui.pushnotif.platform.firebase

import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.pushnotif.PushNotifCodeBehaviorHelper
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.platform.PushNotifPlatformServiceTools

import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.OnCompleteListener
import io.reactivex.plugins.RxJavaPlugins

import com.google.firebase.iid.InstanceIdResult

import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Json

import io.reactivex.Single

import timber.log.Timber

/**
 * Firebase messaging service handling incoming push notifications and token refreshes
 */
class PushNotifFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The lookup in onMessageReceived compares fieldName, so it must match the JSON name.
     */
    enum class AppairingResponseStatus(val fieldName: String) {
        @Json(name = "success") success("success"),
        @Json(name = "error") error("error")
    }

    data class AppairingResponse(
        val subject: String,
        val reservation: String,
        val status: AppairingResponseStatus
    )

    companion object {
        private const val APPAIRING_SUBJECT = "rental-start-request"

        /**
         * Gets a push notification token as a Single
         */
        val pushToken: Single<String>
            get() = Single.create { emitter ->
                // Get new Instance ID token
                val instanceId = FirebaseInstanceId.getInstance()
                instanceId.instanceId.addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
                    if (!task.isSuccessful) {
                        Timber.w(task.exception, "[Push][FCM] getInstanceId failed")
                        emitter.onError(task.exception!!)
                        return@OnCompleteListener
                    }
                    val token = task.result?.token
                    if (token == null) {
                        // No token available: fail the Single, forwarding the error if it can't be delivered
                        val error = Exception()
                        if (!emitter.tryOnError(error)) {
                            RxJavaPlugins.onError(error)
                        }
                        return@OnCompleteListener
                    }

                    emitter.onSuccess(token)
                })
            }
    }

    /**
     * Called when message is received.
     *
     * {@inheritDoc}
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Timber.d("[Push][Start Rental][Silent] data: " + data)

        // Pairing responses are handled before the sign-in and push-service checks, so they are
        // broadcast even when the user is signed out or push is disabled.
        val isAppairingResponse = data["subject"] == APPAIRING_SUBJECT
        if (isAppairingResponse) {
            // The status must equal "success" or "error" exactly; any other or missing value drops
            // the message without a broadcast or a notification.
            val appairingStatus = AppairingResponseStatus.values().find { it.fieldName == data["status"] }
            val subject = data["subject"] ?: return
            if (appairingStatus == null) return

            // TODO support reservation ID
            ActivityDataManager.broadcastAppairingResponse(AppairingResponse(subject, "", appairingStatus))
            return
        }

        // Check if user (and push notif services) is authenticated or not
        // If not we ignore push notifs
        if (!UserDataManager.isUserSignedIn() || !PushNotifManager.isPushNotifServicesEnabled()) {
            // Messages are dropped here without running their code or deep link.
            return
        }

        // Log
        Timber.d("[FCM Service] From: " + remoteMessage.from)

        // Setup notification for displaying
        val builder = NotificationBuilder(this, PushNotifHelper.NOTIF_CHAN_ID)
        builder.setSmallIcon(R.drawable.ic_stat_notification)
        builder.setPriority(1) // high priority
        builder.setCategory("msg") // message category
        builder.setColor(ContextCompat.getColor(applicationContext, R.color.interface_app_color))

        builder.setVibrate(longArrayOf(100, 50, 100))

        // Notification channel is required from Android O
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(PushNotifHelper.NOTIF_CHAN_ID)
        }

        // Custom intent to intercept pending intents
        val intent = PushNotifPlatformServiceTools.createPendingIntent(applicationContext)

        // Only if there is no custom notification
        var ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        var title: String? = null
        var messageBody: String? = null

        val payload = remoteMessage.data
        Timber.d("[Push][FCM Service] data: " + payload)

        // Retrieve message data
        title = payload["title"]
        messageBody = payload["body"]

        // Push code logic
        val code = payload["t"]
        if (!code.isNullOrEmpty()) {
            // The code runs before the body check, so a message with "t" but no usable body still
            // triggers its behavior without showing anything.
            PushNotifCodeBehaviorHelper.handleCode(code)
        }
        Timber.d("[Push][FCM Service] Notification t: $code")

        // Intercept deep link
        val deepLink = payload["dl"]
        if (!deepLink.isNullOrEmpty()) {
            val uri = Uri.parse(deepLink)
            // When no pending intent is created, the deep link is dropped.
            intent?.data = uri
        }

        // Customize sound
        val soundFile = payload["sound"]
        if (!soundFile.isNullOrEmpty()) {
            ringtoneUri = Uri.parse("android.resource://$packageName$soundFile")
        }

        // The notification part is built from the raw message bundle only when it is not already
        // set, so its body can fill in a missing data body below.
        val notifMessage = remoteMessage.notification
        if (notifMessage != null) {
            Timber.d("[Push][FCM Service] Notification Message Body: " + notifMessage.body)

            // The data "body" takes precedence; the notification body is used only when the data
            // body is null or empty.
            if (messageBody.isNullOrEmpty()) { // If messageBody is empty we overwrite here with the notification one
                messageBody = notifMessage.body
            }
        }

        // After this, the title is never empty.
        if (title.isNullOrEmpty()) {
            // Fall back to the application label
            title = applicationInfo.loadLabel(applicationContext.packageManager).toString()
        }

        // The deep link and code handling above have already run; only the display is skipped.
        if (messageBody.isNullOrEmpty()) {
            // We don't take in account an empty message body
            return
        }

        builder.setContentTitle(title) // assert not null (tested for empty above)
        builder.setContentText(messageBody) // assert not null (tested for empty above)

        // We use BigTextStyle for large texts
        val config = BigTextStyle()
        config.bigText(messageBody!!) // assert not null (tested for empty above)
        builder.setStyle(config)

        builder.setSound(ringtoneUri)

        PushNotifPlatformServiceTools.displayNotification(this, intent, builder)
    }

    /**
     * Called when a new push token is generated or an existing one changes.
     */
    override fun onNewToken(token: String) {
        Timber.d("[Push][FCM] New token: $token")

        if (UserDataManager.isUserSignedIn()) {
            // Tokens that arrive while signed out are not sent here.
            PushNotifManager.updateToken(token)
        }
    }

}
