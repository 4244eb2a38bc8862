/*
 * Watches touch events for a hidden gesture that switches the app's backend between PROD and EHP.
 * onTouch counts qualifying events in a shared counter, and on every sixth one reads the stored
 * config to pick a direction. Switching to EHP first requires an EHP URL in the config file and a
 * probe of the EHP server. Either dialog then saves the new setting and ends the process, so the
 * next launch uses the new backend.
 */
package com.ixrotec.autopartage.ui.backend

import android.app.Activity
import android.view.MotionEvent

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.AppConfigManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.model.ErrorType
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.utils.debug.DebugLog

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import kotlin.system.exitProcess

object BackEndEHPGesture {
    /**
     * Held by the singleton object, so the count carries across activities until it is reset on
     * the sixth qualifying event.
     */
    private var count = 0

    private fun showDialogProdSwitchForced(activity: Activity) {
        MaterialDialog.Builder(activity)
                .title("Back to PROD!")
                .content("App will now quit, on next launch you'll be on PROD.")
                .positiveText(R.string.ok)
                .onPositive { _, _ ->
                    AppConfigManager.setAppBackEndToEHP(false).blockingGet()
                    Timber.d("[BackEndEHPGesture] Kill app")
                    // The setting was saved with blockingGet just above, so it is written before
                    // the process exits.
                    activity.moveTaskToBack(true)
                    exitProcess(-1)
                }
                .show()
    }

    fun showDialogEHPSwitchForced(activity: Activity) {
        MaterialDialog.Builder(activity)
                .title("EHP detected!")
                .content("App will now quit, on next launch you'll be on EHP.")
                .positiveText(R.string.ok)
                .onPositive { _, _ ->
                    AppConfigManager.setAppBackEndToEHP().blockingGet()
                    Timber.d("[BackEndEHPGesture] Kill app")
                    activity.moveTaskToBack(true)
                    exitProcess(-1)
                }
                .show()
    }

    // Six three-finger taps switch the backend between PROD and EHP.
    fun onTouch(activity: Activity, motionEvent: MotionEvent?): Boolean {
        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN matches whichever
        // finger lands; with pointerCount 3 this is the third finger going down.
        if (motionEvent != null && motionEvent.pointerCount == 3 && (motionEvent.action.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
            Timber.d("[BackEndEHPGesture] motion 3 fingers down $count")
            count++
            if (count == 6) {
                count = 0
                // Only the first config entry decides the direction, and it is read synchronously
                // on the calling thread.
                if (AppConfigManager.getAppConfig().blockingGet().first().isEHP) {
                    showDialogProdSwitchForced(activity)
                } else {
                    if (ConfigDataManager.isEHPDefined) {
                        NetworkManager.getInstance().getEHPServer().subscribeBy(
                                onError = {
                                    val requestError = ErrorManager.getRequestError(it)
                                    if (requestError.errorType == ErrorType.API_ERROR) {
                                        // An API_ERROR still means the EHP server replied, so it
                                        // counts as detection; any other error is only logged, and
                                        // shown to the user in test builds only.
                                        showDialogEHPSwitchForced(activity)
                                    } else {
                                        Timber.d("[EHP] $requestError")
                                        if (DebugLog.isTestVersion()) {
                                            ErrorManager.displayError(activity, requestError)
                                        }
                                    }
                                },
                                onSuccess = {
                                    showDialogEHPSwitchForced(activity)
                                }
                        )
                    } else {
                        Timber.d("[EHP] Not detected! App will not quit because EHP isn't defined in config file.")
                        if (DebugLog.isTestVersion()) {
                            ErrorManager.displayErrorToast(activity, "Configuration file is missing EHP url")
                        }
                    }
                }
            }
        }
        // Always returns false, so the touch is never consumed and normal handling continues.
        return false
    }
}
