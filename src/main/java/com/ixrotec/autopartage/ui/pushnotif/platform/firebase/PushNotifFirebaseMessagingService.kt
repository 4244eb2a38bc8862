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

import g.h.j.i_2.c as BigTextStyle
import g.h.j.i_2.d_2 as NotificationBuilder
import g.h.k.a as ContextCompat

import i.g.a.b.q.e as OnCompleteListener
import i.g.a.c.e0.d_2 as RxJavaPlugins

import i.g.c.j.a as InstanceIdResult
import i.g.c.j.l_2 as InstanceIdMetadata

import i.g.c.m.b as RemoteMessage
import i.g.c.m.p_2 as NotificationParams
import i.l.a.k_2 as Json

import l.b.p_2 as Single

import s.a.a as Timber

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
            get() = Single.d { emitter ->
                // Get new Instance ID token
                val instanceId = FirebaseInstanceId.a()
                instanceId.c(InstanceIdMetadata.c(instanceId.e), "*").b(OnCompleteListener<InstanceIdResult> { task ->
                    if (!task.q()) {
                        Timber.d.g(task.l(), "[Push][FCM] getInstanceId failed")
                        emitter.a(task.l()!!)
                        return@OnCompleteListener
                    }
                    val token = task.m()?.a()
                    if (token == null) {
                        // No token available: fail the Single, forwarding the error if it can't be delivered
                        val error = Exception()
                        if (!emitter.c(error)) {
                            RxJavaPlugins.T0(error)
                        }
                        return@OnCompleteListener
                    }

                    emitter.b(token)
                })
            }
    }

    /**
     * Called when message is received.
     *
     * {@inheritDoc}
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.f0()
        Timber.d.a("[Push][Start Rental][Silent] data: " + data)

        // Pairing responses are handled before the sign-in and push-service checks, so they are
        // broadcast even when the user is signed out or push is disabled.
        val isAppairingResponse = data["subject"] as String? == APPAIRING_SUBJECT
        if (isAppairingResponse) {
            // The status must equal "success" or "error" exactly; any other or missing value drops
            // the message without a broadcast or a notification.
            val appairingStatus = AppairingResponseStatus.values().find { it.fieldName == data["status"] as String? }
            val subject = data["subject"] as String? ?: return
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
        Timber.d.a("[FCM Service] From: " + remoteMessage.a.getString("from"))

        // Setup notification for displaying
        val builder = NotificationBuilder(this, PushNotifHelper.NOTIF_CHAN_ID)
        builder.x.icon = R.drawable.ic_stat_notification
        builder.j = 1 // high priority
        builder.p = "msg" // message category
        builder.r = ContextCompat.b(applicationContext, R.color.interface_app_color)

        builder.x.vibrate = longArrayOf(100, 50, 100)

        // Notification channel is required from Android O
        if (Build.VERSION.SDK_INT >= 26) {
            builder.v = PushNotifHelper.NOTIF_CHAN_ID
        }

        // Custom intent to intercept pending intents
        val intent = PushNotifPlatformServiceTools.createPendingIntent(applicationContext)

        // Only if there is no custom notification
        var ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        var title: String? = null
        var messageBody: String? = null

        val payload = remoteMessage.f0()
        Timber.d.a("[Push][FCM Service] data: " + payload)

        // Retrieve message data
        title = payload["title"] as String?
        messageBody = payload["body"] as String?

        // Push code logic
        val code = payload["t"] as String?
        if (!code.isNullOrEmpty()) {
            // The code runs before the body check, so a message with "t" but no usable body still
            // triggers its behavior without showing anything.
            PushNotifCodeBehaviorHelper.handleCode(code)
        }
        Timber.d.a("[Push][FCM Service] Notification t: $code")

        // Intercept deep link
        val deepLink = payload["dl"] as String?
        if (!deepLink.isNullOrEmpty()) {
            val uri = Uri.parse(deepLink)
            // When no pending intent is created, the deep link is dropped.
            intent?.data = uri
        }

        // Customize sound
        val soundFile = payload["sound"] as String?
        if (!soundFile.isNullOrEmpty()) {
            ringtoneUri = Uri.parse("android.resource://$packageName$soundFile")
        }

        // The notification part is built from the raw message bundle only when it is not already
        // set, so its body can fill in a missing data body below.
        if (remoteMessage.c == null && NotificationParams.d(remoteMessage.a)) {
            remoteMessage.c = RemoteMessage.a(NotificationParams(remoteMessage.a))
        }

        if (remoteMessage.c != null) {
            val notifMessage = remoteMessage.c
            Timber.d.a("[Push][FCM Service] Notification Message Body: " + notifMessage!!.a)

            // The data "body" takes precedence; the notification body is used only when the data
            // body is null or empty.
            if (messageBody.isNullOrEmpty()) { // If messageBody is empty we overwrite here with the notification one
                messageBody = notifMessage.a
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

        builder.e(title) // assert not null (tested for empty above)
        builder.d(messageBody) // assert not null (tested for empty above)

        // We use BigTextStyle for large texts
        val config = BigTextStyle()
        config.k(messageBody!!) // assert not null (tested for empty above)
        if (builder.l != config) {
            builder.l = config
            config.j(builder)
        }

        builder.h(ringtoneUri)

        PushNotifPlatformServiceTools.displayNotification(this, intent, builder)
    }

    /**
     * Called when a new push token is generated or an existing one changes.
     */
    override fun onNewToken(token: String) {
        Timber.d.a("[Push][FCM] New token: $token")

        if (UserDataManager.isUserSignedIn()) {
            // Tokens that arrive while signed out are not sent here.
            PushNotifManager.updateToken(token)
        }
    }

}
