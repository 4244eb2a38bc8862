package com.ixrotec.autopartage.ui.activities.details.reservation

import android.content.Context
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

object ReservationHelper {

    fun computeTimeRatio(targetTime: Long, startTime: Long): Int {
        val duration = Math.max(targetTime - startTime, 0)
        val elapsedTime = Math.max(targetTime - Date().time, 0)
        return if (TimeUnit.MILLISECONDS.toMinutes(duration) != 0L)
            TimeUnit.MILLISECONDS.toMinutes(elapsedTime).times(100).div(TimeUnit.MILLISECONDS.toMinutes(duration)).toInt()
        else
            0
    }

    fun getRemainingTimeText(context: Context?, endTime: Long): String {
        val remainingTime = Math.max(endTime - Date().time, 0)
        return if (context != null) TimeIntervalFormatter.stringForNumber(context,
                TimeUnit.MILLISECONDS.toSeconds(remainingTime),
                TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE,
                true)
        else
            TimeUnit.MILLISECONDS.toMinutes(remainingTime).toString()
    }
}
