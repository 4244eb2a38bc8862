/*
 * When the dialog closes, takes one map from the fragment's relay and refreshes availabilities for
 * visible stations, printing the stack trace of any error.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import android.content.DialogInterface
import io.reactivex.rxkotlin.subscribeBy

class ErrorDismissListener(
        val fragment: PreResaMapFragment,
        private val error: String
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        fragment.mapRelay.take(1).subscribeBy(onError = PrintStackTraceAction, onNext = RefreshAvailabilitiesOnMap(this))
    }
}
