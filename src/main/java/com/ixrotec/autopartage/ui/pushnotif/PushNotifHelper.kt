/*
 * Creates Android notification channels, reports whether the user has them turned on, and opens
 * the system screens where the user can change them. The channel ids and labels are read once from
 * string resources through BaseApp.appContext() when the object is first used. SINGLE_CHANNEL
 * decides which ids the checks, the channel creation and the settings launchers use: the one
 * shared id, or the separate activity and good-deals ids. The settings launchers try the most
 * specific screen first: the channel screen on Android O and later, then the app notification
 * screen, then the app details screen.
 */
package com.ixrotec.autopartage.ui.pushnotif

import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.batch.android.Batch
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.pushnotif.platform.PushNotifPlatformServiceTools

import java.lang.reflect.InvocationTargetException

/**
 * Every property below is filled from resources during object initialization, so
 * BaseApp.appContext() must already return a usable context before any member of this object is
 * first touched.
 */
object PushNotifHelper {

    //region NotifChan

    // Si vrai, un seul channel sera utilisé pour toutes les notifications
    private const val SINGLE_CHANNEL = true
    /**
     * Public because it is also the channel that Batch is told to use and the one the debug
     * notification posts to.
     */
    val NOTIF_CHAN_ID = BaseApp.appContext().getString(R.string.notif_settings_channel_id)
    private val NOTIF_CHAN_NAME = BaseApp.appContext().getString(R.string.notif_settings_title2)
    /**
     * The channel description is the app name string, not a dedicated text.
     */
    private val NOTIF_CHAN_DESC = BaseApp.appContext().getString(R.string.app_name)

    /**
     * These two ids only take part when SINGLE_CHANNEL is false.
     */
    private val NOTIF_CHAN_ID_MY_ACTIVITY = BaseApp.appContext().getString(R.string.notif_settings_channel_id_my_activity)
    private val NOTIF_CHAN_ID_MY_GOOD_DEALS = BaseApp.appContext().getString(R.string.notif_settings_channel_id_my_good_deals)
    
    private val NOTIF_CHAN_NAME_MY_ACTIVITY = BaseApp.appContext().getString(R.string.notif_settings_my_activity_title)
    /**
     * The good-deals title and description are used as the debug notification's content, not as
     * channel labels.
     */
    private val NOTIF_CHAN_NAME_MY_GOOD_DEALS = BaseApp.appContext().getString(R.string.notif_settings_offers_special_title)

    private val NOTIF_CHAN_DESC_MY_ACTIVITY = BaseApp.appContext().getString(R.string.notif_settings_my_activity_desc)
    private val NOTIF_CHAN_DESC_MY_GOOD_DEALS = BaseApp.appContext().getString(R.string.notif_settings_offers_special_desc)

    /**
     * Before O there are no channels, so the answer is always true. On O and later, a channel the
     * user switched off reports IMPORTANCE_NONE. The channel must already exist (see
     * createNotifChans), because the result of getNotificationChannel is read without a null
     * check.
     */
    private fun isNotifChanAvailable(context: Context, channelId: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            nm.getNotificationChannel(channelId).importance != NotificationManager.IMPORTANCE_NONE
        } else {
            true
        }
    }

    /**
     * With SINGLE_CHANNEL true, this and isNotifChanAvailableService check the same channel.
     */
    fun isNotifChanAvailableMarketing(context: Context): Boolean {
        return if (SINGLE_CHANNEL) isNotifChanAvailable(context, NOTIF_CHAN_ID) else {
            isNotifChanAvailable(context, NOTIF_CHAN_ID_MY_GOOD_DEALS)
        }
    }

    fun isNotifChanAvailableService(context: Context): Boolean {
        return if (SINGLE_CHANNEL) isNotifChanAvailable(context, NOTIF_CHAN_ID) else {
            isNotifChanAvailable(context, NOTIF_CHAN_ID_MY_ACTIVITY)
        }
    }

    /**
     * True only when both the service and the marketing channels are on. In single-channel mode
     * this is the same check done twice.
     */
    fun areNotifChanAvailable(context: Context): Boolean {
        return isNotifChanAvailableService(context) && isNotifChanAvailableMarketing(context)
    }

    /**
     * Does nothing below O. On O and later, calling createNotificationChannel again with an
     * existing id does not reset the importance the user chose.
     */
    fun createNotifChans(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Every channel gets the same shared name and description whatever its id, with high
            // importance, vibration and a launcher badge.
            fun fix(channelId: String) {
                val imp = NotificationManager.IMPORTANCE_HIGH
                val name = NOTIF_CHAN_NAME
                val desc = NOTIF_CHAN_DESC

                val chan = NotificationChannel(channelId, name, imp)
                with(chan) {
                    description = desc
                    enableVibration(true)
                    setShowBadge(true)
                }
                nm.createNotificationChannel(chan)
            }

            if (SINGLE_CHANNEL) {
                fix(NOTIF_CHAN_ID)
                // Tells the Batch SDK to post its push notifications into the shared channel.
                Batch.Push.getChannelsManager().setChannelIdOverride(NOTIF_CHAN_ID)
            }
            else {
                // In multi-channel mode, Batch pushes go to the good-deals channel. The override
                // is set before the channels are created in the next line.
                Batch.Push.getChannelsManager().setChannelIdOverride(NOTIF_CHAN_ID_MY_GOOD_DEALS)
                listOf(NOTIF_CHAN_ID_MY_ACTIVITY, NOTIF_CHAN_ID_MY_GOOD_DEALS).forEach(::fix)
            }

        }
    }

    /**
     * Always posts to NOTIF_CHAN_ID, even when SINGLE_CHANNEL is false. Showing the notification
     * is left to PushNotifPlatformServiceTools.displayNotification, which gets this builder and a
     * tap intent.
     */
    fun createDebugNotif(context: Context) {
        NotificationCompat.Builder(context, NOTIF_CHAN_ID).run {
            setSmallIcon(R.drawable.ic_stat_notification)
            // On O and later, the channel settings control priority, sound and vibration. The
            // builder values only take effect on older versions.
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_MESSAGE)
            setColor(ContextCompat.getColor(context, R.color.interface_app_color))
            // Android reads the pattern as off/on/off durations: wait 100 ms, vibrate 50 ms, then
            // pause 100 ms.
            setVibrate(longArrayOf(100L, 50L, 100L))
            val contentIntent = PushNotifPlatformServiceTools.createPendingIntent(BaseApp.appContext())
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            setChannelId(NOTIF_CHAN_ID)
            setContentTitle(NOTIF_CHAN_NAME_MY_GOOD_DEALS)
            setContentText(NOTIF_CHAN_DESC_MY_GOOD_DEALS)
            // bigText returns the style itself, so run hands the configured BigTextStyle to
            // setStyle. The expanded view shows the full description.
            setStyle(NotificationCompat.BigTextStyle().run {
                bigText(NOTIF_CHAN_DESC_MY_GOOD_DEALS)
            })
            setSound(defaultSoundUri)
            PushNotifPlatformServiceTools.displayNotification(BaseApp.appContext(), contentIntent, this)
        }
    }
    //endregion

    //region RequestCode

    /**
     * Pour les préférences de notification
     */
    fun startActivityForResultChanNotifSettings(activity: Activity, context: Context, channelId: String, requestCode: Int) {
        // The per-channel screen exists only on O and later. Older versions fall back to the
        // app-wide notification settings with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val i = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            with(i) {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
            activity.startActivityForResult(i, requestCode)
        } else {
            startActivityForResultNotifSettings(activity, context, requestCode)
        }
    }

    fun startActivityForResultChanNotifSettingsMarketing(activity: Activity, context: Context, requestCode: Int): Unit {
        // Picks the shared channel or the good-deals channel, then delegates.
        return if (SINGLE_CHANNEL) startActivityForResultChanNotifSettings(activity, context, NOTIF_CHAN_ID, requestCode)
        else startActivityForResultChanNotifSettings(activity, context, NOTIF_CHAN_ID_MY_GOOD_DEALS, requestCode)
    }
    fun startActivityForResultChanNotifSettingsService(activity: Activity, context: Context, requestCode: Int): Unit {
        // Picks the shared channel or the activity channel, then delegates.
        return if (SINGLE_CHANNEL) startActivityForResultChanNotifSettings(activity, context, NOTIF_CHAN_ID, requestCode)
        else startActivityForResultChanNotifSettings(activity, context, NOTIF_CHAN_ID_MY_ACTIVITY, requestCode)
    }
    
    /**
     * Same routing as the Activity variant, but launched from a Fragment and without a result
     * callback.
     */
    fun startActivityChannelNotifSettings(fragment: Fragment, context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)

            fragment.startActivity(intent)
        } else {
            startActivityNotifSettings(fragment, context)
        }
    }

    fun startActivityChannelNotifSettingsMarketing(fragment: Fragment, context: Context): Unit {
        return if (SINGLE_CHANNEL) startActivityChannelNotifSettings(fragment, context, NOTIF_CHAN_ID)
        else startActivityChannelNotifSettings(fragment, context, NOTIF_CHAN_ID_MY_GOOD_DEALS)
    }
    fun startActivityChannelNotifSettingsService(fragment: Fragment, context: Context): Unit {
        return if (SINGLE_CHANNEL) startActivityChannelNotifSettings(fragment, context, NOTIF_CHAN_ID)
        else startActivityChannelNotifSettings(fragment, context, NOTIF_CHAN_ID_MY_ACTIVITY)
    }

    /**
     * Pour les préférences de notification
     */
    fun startActivityForResultNotifSettings(activity: Activity, context: Context, requestCode: Int) {
        val intent = createNotifSettingsIntent(context)

        // If no activity answers the notification-settings intent, the app details screen opens
        // instead. This way startActivityForResult always gets an intent that resolves.
        val notifSettingsIntent = if (isCallable(intent, context)) {
            intent
        } else createApplicationSettingsIntent(context)

        activity.startActivityForResult(notifSettingsIntent, requestCode)
    }

    /**
     * Pour les préférences de notification
     */
    fun startActivityNotifSettings(fragment: Fragment, context: Context) {
        val intent = createNotifSettingsIntent(context)

        // Same fallback as above, so the fragment never launches an intent that nothing handles.
        val notifSettingsIntent = if (isCallable(intent, context)) {
            intent
        } else createApplicationSettingsIntent(context)

        fragment.startActivity(notifSettingsIntent)
    }

    /**
     * Pour les préférences de notification
     */
    private fun createNotifSettingsIntent(context: Context): Intent {
        // Both branches use the same action; only the key of the package extra differs. The
        // app_uid extra is added on every version.
        return Intent().also { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
            }
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
    }

    /**
     * Pour les préférences de notification
     */
    private fun createApplicationSettingsIntent(context: Context): Intent {
        return Intent().also { intent ->
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package: URI naming this app, which the details screen needs to know which app to
            // show.
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
    }

    /**
     * Pour les préférences de notification
     */
    private fun isCallable(intent: Intent, context: Context): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach. An empty list means the intent cannot be
        // launched.
        val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * Pour les préférences de notification
     */
    fun areNotifEnabledOnDevice(context: Context) = with(NotificationManagerCompat.from(context)) {
        // From N onward the public API answers directly. Older versions query the app-ops service
        // through reflection.
        val isNotificationOn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            areNotificationsEnabled()
        } else with(context) {
            // If the service is null, invoke below throws NullPointerException. The
            // RuntimeException catch turns that into true.
            val mAppOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
            val appInfo = applicationInfo
            val packageName = applicationContext.packageName
            val uid = appInfo.uid

            try {
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                // OP_POST_NOTIFICATION is a static field, so the argument passed to get is
                // ignored.
                val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer::class.java) as Int
                val value = checkOpNoThrowMethod.invoke(
                    mAppOps,
                    opPostNotificationValue,
                    uid,
                    packageName
                ) as Int

                // Only MODE_ALLOWED counts as enabled. MODE_IGNORED, MODE_ERRORED and any other
                // mode give false.
                value == AppOpsManager.MODE_ALLOWED
            } catch (e: ClassNotFoundException) {
                // Every reflection or invocation failure assumes notifications are enabled rather
                // than reporting them as off.
                true
            } catch (e: NoSuchMethodException) {
                true
            } catch (e: NoSuchFieldException) {
                true
            } catch (e: InvocationTargetException) {
                true
            } catch (e: IllegalAccessException) {
                true
            } catch (e: RuntimeException) {
                true
            }

        }

        // This Boolean is the value of the outer with block, and so the function's return value.
        isNotificationOn
    }
    //endregion
}
