package com.ixrotec.autopartage.ui.base

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchWrapper
import timber.log.Timber

/**
 * The application: sets up what the rest of the code expects to be ready (logging, preferences,
 * database, notification channels, push SDK, app lifecycle observer) and gives static access to
 * the app context.
 */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The forest is static; a process that creates the app again keeps its first tree.
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }
        PreferencesManager.init(this)
        AutoPartageDB.initDB(this)
        PushNotifHelper.createNotifChans(this)
        PushNotifBatchWrapper.init()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    companion object {
        lateinit var instance: BaseApp
            private set

        fun appContext(): Context = instance.applicationContext

        fun resources(): Resources = instance.resources

        fun packageName(): String = instance.packageName

        /**
         * The manifest's versionName, sent in the X-AppVersion headers.
         */
        fun appVersion(): String = instance.packageManager.getPackageInfo(instance.packageName, 0).versionName ?: ""

        /**
         * The app's private files directory, ending with "/".
         */
        fun absolutePath(): String = instance.filesDir.absolutePath + "/"
    }
}
