/*
 * Both overloads register a layout listener that removes itself before running the callback, so it
 * runs for one layout pass only.
 */
package com.ixrotec.autopartage.utils

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs a callback once, at the next global layout of a view.
 */
object ViewTreeObserverHelper {

    fun listenGlobalLayout(view: View, runnable: Runnable) {
        listenGlobalLayout(view) { _ -> runnable.run() }
    }

    fun <T : View> listenGlobalLayout(view: T, onLayout: (T) -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The observer is read from the view again, since the one held at registration may
                // no longer be alive.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onLayout(view)
            }
        })
    }
}
