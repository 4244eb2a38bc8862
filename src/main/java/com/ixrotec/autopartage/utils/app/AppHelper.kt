/*
 * Reads app-level facts: the version string, store links, drawable ids looked up by name, and the
 * time zone, using BaseApp for the package and resources.
 */
package com.ixrotec.autopartage.utils.app

import android.content.Context
import android.content.pm.PackageInfo
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.AppConfigManager
import com.ixrotec.autopartage.ui.base.BaseApp
import java.util.TimeZone

object AppHelper {

    fun getAppVersion() : String {
        var version = "1.0"
        try {
            val packageInfo : PackageInfo = BaseApp.instance.packageManager.getPackageInfo(BaseApp.packageName(), 0)
            // If getPackageInfo throws, the version stays at 1.0.
            version = packageInfo.versionName
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // blockingGet blocks the calling thread until the config arrives; an -ehp suffix is
        // appended when the first config entry has isEHP set, e.g. 2.3 becomes 2.3-ehp.
        val configApps = AppConfigManager.getAppConfig().blockingGet()
        if (configApps.first().isEHP) {
            version += "-ehp"
        }

        return version
    }

    fun getGooglePlayHttpsUrl() : String {
        return "https://play.google.com/store/apps/details?id=" + BaseApp.packageName()
    }

    fun getGooglePlayMarketUrl() : String {
        return "market://details?id=" + BaseApp.packageName()
    }

    /**
     * Retierve a packaged drawable from its name
     */
    fun getPackagedDrawable(context: Context, drawableName: String) : Int {
        // getIdentifier returns 0 when no drawable has that name.
        return context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    }

    /**
     * Get app's time zone or any other if provided
     */
    fun getTimeZone(timeZoneName: String? = null) : TimeZone {
        // Without a name, the zone ID comes from R.string.timezone; TimeZone.getTimeZone returns
        // GMT for an ID it does not recognise.
        return TimeZone.getTimeZone(timeZoneName ?: BaseApp.instance.getString(R.string.timezone))
    }
}
