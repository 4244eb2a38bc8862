/*
 * Shows how long an activity has been running, given its start time in epoch milliseconds. The
 * duration label is hidden when the device config check fails or when no text is produced.
 */
package com.ixrotec.autopartage.ui.activities.details.rental

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ixrotec.autopartage.data.manager.DeviceConfigManager
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

import java.util.Date
import java.util.concurrent.TimeUnit

object RentalHelper {

    /**
     * With a context, a duration of one minute or more is formatted from its seconds, so 90 000 ms
     * gives 90 seconds in medium style; under a minute gives null. Without a context it returns
     * whole minutes as plain digits, so 90 000 ms gives "1", and never null.
     */
    private fun getDurationTimeText(context: Context?, startTime: Long): String? {
        val duration = Date().time - startTime
        return if (context != null) {
            if (TimeUnit.MILLISECONDS.toMinutes(duration) >= 1) {
                TimeIntervalFormatter.stringForNumber(
                    context,
                    TimeUnit.MILLISECONDS.toSeconds(duration), TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE, true
                )
            } else {
                // Less than 1 minute : don't display time
                null
            }
        } else {
            TimeUnit.MILLISECONDS.toMinutes(duration).toString()
        }
    }

    fun handleDurationTimeDisplay(context: Context?, startTime: Long, durationText: TextView) {
        // The label is shown only when the activity refresh date is valid.
        if (DeviceConfigManager.isActivityRefreshDateValid()) {
            val textToDisplay = getDurationTimeText(context, startTime)

            if (textToDisplay != null) {
                durationText.visibility = View.VISIBLE
                durationText.text = textToDisplay

            } else {
                durationText.visibility = View.GONE
            }
        } else {
            durationText.visibility = View.GONE
        }
    }
}
