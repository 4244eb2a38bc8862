/*
 * Answers device questions, such as tablet versus handset and camera, location or telephony
 * support, through reflection on the app context. Any reflection failure gives false, so a failed
 * tablet check counts as a handset.
 */
package com.ixrotec.autopartage.utils.system

import android.content.pm.PackageManager

import com.ixrotec.autopartage.ui.base.BaseApp

/**
 * Helpers for the system features and screen size, read through reflection.
 */
object SystemHelper {
    val isTablet: Boolean
        get() {
            val context = BaseApp.appContext()
            try {
                val configuration = context.resources.configuration
                // smallestScreenWidthDp is read by reflection. At 600 or more the device counts as
                // a tablet: 600 gives tablet, 599 gives handset.
                val result = configuration.javaClass.getDeclaredField("smallestScreenWidthDp").getInt(configuration)
                return result >= 600
            } catch (t: Exception) {
                return false
            }
        }

    val isHandset: Boolean
        get() = !isTablet

    fun hasCamera(): Boolean {
        return hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    fun hasLocation(): Boolean {
        return hasSystemFeature(PackageManager.FEATURE_LOCATION)
    }

    fun hasTelephony(): Boolean {
        return hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    private fun hasSystemFeature(feature: String): Boolean {
        val pm = BaseApp.instance.packageManager
        try {
            // hasSystemFeature is called reflectively. A non-Boolean result or any exception gives
            // false.
            val hasSystemFeaturesMethod = pm.javaClass.getMethod("hasSystemFeature", String::class.java)
            val result = hasSystemFeaturesMethod.invoke(pm, feature)
            return if (result is Boolean) {
                result
            } else {
                false
            }
        } catch (e: Exception) {
            return false
        }

    }
}
