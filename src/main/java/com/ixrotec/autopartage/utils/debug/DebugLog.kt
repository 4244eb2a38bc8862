/*
 * Small debug helpers for logging: a test-build check based on app resources and the version name,
 * pass/fail labels, a toast with a not-implemented tag, readable names for bottom sheet states,
 * and indented arrow prefixes for log lines.
 */
package com.ixrotec.autopartage.utils.debug

import android.content.Context
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseApp

object DebugLog {

    /**
     * True only when the detailed-logs boolean resource is set and the app version string ends
     * with the letter a; otherwise false.
     */
    fun isTestVersion(): Boolean = if (BaseApp.resources().getBoolean(R.bool.logs_detailed_in_debug_mode)) BaseApp.appVersion().endsWith("a") else false

    /**
     * Example: equals(false, false) gives [OK], while equals(false) compares with true and gives
     * [KO].
     */
    fun equals(boolean: Boolean, reference: Boolean = true): String = if (boolean == reference) "[OK]" else "[KO]"

    fun notImplemented(context: Context?, msg: String) {
        Toast.makeText(context, "[Not implemented] $msg", Toast.LENGTH_SHORT).show()
    }

    /**
     * State codes outside the six listed map to an empty string instead of throwing.
     */
    fun bottomSheetState(state: Int): String {
        return when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
            BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
            BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
            BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
            BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
            BottomSheetBehavior.STATE_HALF_EXPANDED -> "STATE_HALF_EXPANDED"
            else -> ""
        }
    }

    /**
     * Adds two spaces per level, so gap(2, "x") gives four spaces and then "--> x"; a zero or
     * negative gap makes an empty range and gives no indent.
     */
    fun gap(gap: Int, msg: String): String {
        var result = ""
        (0 until gap).forEach { _ -> result += "  " }
        return "$result--> $msg"
    }
}
