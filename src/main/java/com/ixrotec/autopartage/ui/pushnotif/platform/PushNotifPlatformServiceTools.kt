/*
 * Shared helpers for posting push notifications: one builds the app's launcher intent, and the
 * other wraps that intent in a PendingIntent and posts the notification.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import timber.log.Timber.d

object PushNotifPlatformServiceTools {

    fun createPendingIntent(context: Context): Intent? {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // flags are then skipped and null is returned. SINGLE_TOP with CLEAR_TOP reuses a running
        // instance of the launch activity instead of stacking a new one.
        val launcherPendingIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                .apply {
                    this?.also { intent ->
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                }

        return launcherPendingIntent
    }

    fun displayNotification(context: Context, pendingIntent: Intent?, notifBuilder: NotificationCompat.Builder) {
        // Nothing is posted when the intent is null.
        pendingIntent?.also { intent ->
            notifBuilder.setContentIntent(
                    PendingIntent.getActivity(context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )

            d("[Push] Display notification OK :)")

            // Display the notification
            NotificationManagerCompat.from(context)
                    .notify(null,
                            (Math.random() * java.lang.Integer.MAX_VALUE).toInt(),
                            notifBuilder.build())
        }
    }
}
