/*
 * Turns the translucent-status-bar window flag on or off for an activity.
 */
package com.ixrotec.autopartage.utils.system

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Utilities for the color of the status bar
 */
object StatusBarUtils {
    fun setStatusBarTransparent(activity: Activity?, isTransparent: Boolean = true) {
        // Below API 23, or with a null activity, the call does nothing.
        if (Build.VERSION.SDK_INT >= 23 && activity != null) {
            val window = activity.window
            if (isTransparent) {
                // Passing the flag as both value and mask changes only that flag and leaves the
                // others as they were.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }
}
