package com.ixrotec.autopartage.utils.time

import android.content.Context
import com.ixrotec.autopartage.R
import timber.log.Timber

object TimeIntervalFormatter {

    private val secondsInOneMinute: Long = 60
    private val secondsInOneHour: Long = 3600


    /**
     * Logs each sample in four variants; the values cover the 60 and 3600 boundaries, zero and a
     * negative input.
     */
    fun execDebug(context: Context) {
        // Cas a tester, on couvre toutes les possibilités.
        val secondToConvert = longArrayOf(30, 60, 61, 93, 3599, 3600, 3601, 3660, 3661, 243433, 1, 0, -4, 5400)

        for (seconds in secondToConvert) {
            Timber.d("[Time] S  $seconds => " + TimeIntervalFormatter.stringForNumber(context, seconds, TimeIntervalFormatter.FormatterStyle.SHORT_STYLE, false))
            Timber.d("[Time] M  $seconds => " + TimeIntervalFormatter.stringForNumber(context, seconds, TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE, false))
            Timber.d("[Time] MA $seconds => " + TimeIntervalFormatter.stringForNumber(context, seconds, TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE, true))
            Timber.d("[Time] L  $seconds => " + TimeIntervalFormatter.stringForNumber(context, seconds, TimeIntervalFormatter.FormatterStyle.LONG_STYLE, false))
        }
    }

    /**
     * This function converts a time interval of seconds into human readable string.
     * It will return an exact value of the interval of time.

     * @param context Required by ANDROID SDK to access
     * *
     * @param timeIntervalS Interval of time in seconds to format
     * *
     * @param style Complexity of representation, formated string will be differents
     * *
     * @param compact If 'true' unused units will be ignored from formated string eg. "5h" instead of "5h00m00s"
     * *
     * @return Time interval as formated string
     */
    fun stringForNumber(context: Context, timeIntervalS: Int, style: FormatterStyle, compact: Boolean): String {
        // The Int is widened to Long; the value is unchanged.
        return stringForNumber(context, Integer.valueOf(timeIntervalS).toLong(), style, compact)
    }

    /**
     * This function converts a time interval of seconds into human readable string.
     * It will return an exact value of the interval of time.

     * @param context Required by ANDROID SDK to access
     * *
     * @param timeIntervalS Interval of time in seconds to format
     * *
     * @return Time interval as formated string
     */
    fun stringFromNumber(context: Context, timeIntervalS: Long): String {
        return stringForNumber(context, timeIntervalS, FormatterStyle.SHORT_STYLE, false)
    }

    /**
     * Converts a time interval of seconds into human readable string.
     * It will return an exact value of the interval of time.

     * @param context Required by ANDROID SDK to access
     * *
     * @param timeIntervalS Interval of time in seconds to format
     * *
     * @param style Complexity of representation, formated string will be differents
     * *
     * @param compact If 'true' unused units will be ignored from formated string eg. "5h" instead of "5h00m00s"
     * *
     * @return Time interval as formated string
     */
    fun stringForNumber(context: Context, timeIntervalS: Long, style: FormatterStyle, compact: Boolean): String {
        var timeIntervalS = timeIntervalS
        // The sign is dropped, so -4 is formatted the same as 4.
        timeIntervalS = Math.abs(timeIntervalS)
        // Whole interval, before it is split into hours, minutes and seconds
        val absoluteInterval = timeIntervalS

        val durationBuilder = StringBuilder()

        // Hours are not wrapped into days: 243433 gives 67 h, 37 min, 13 s (67 × 3600 = 241200,
        // remainder 2233 = 37 × 60 + 13).
        val hours = timeIntervalS / TimeIntervalFormatter.secondsInOneHour
        timeIntervalS -= hours * TimeIntervalFormatter.secondsInOneHour

        val minutes = timeIntervalS / TimeIntervalFormatter.secondsInOneMinute
        timeIntervalS -= minutes * TimeIntervalFormatter.secondsInOneMinute

        val seconds = timeIntervalS

        when (style) {
            TimeIntervalFormatter.FormatterStyle.LONG_STYLE -> {
                if (hours > 0) {
                    // LONG uses the singular unit for counts under 2 and the plural otherwise.
                    val hoursText = context.getString(if (hours < 2) R.string.hour_unit_long else R.string.hours_unit_long)
                    durationBuilder.append(String.format("%d %s", hours, hoursText))
                }
            }
            TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE -> {
                if (hours > 0) {
                    val hoursText = context.getString(R.string.hour_unit)
                    durationBuilder.append(String.format("%d %s", hours, hoursText))
                }
            }
            // SHORT always prints "MM:SS" and adds unpadded hours only when non-zero: 93 gives
            // "01:33", 3661 gives "1:01:01".
            TimeIntervalFormatter.FormatterStyle.SHORT_STYLE -> {
                if (hours > 0) {
                    durationBuilder.append(String.format("%d%s", hours, ":"))
                }
            }
        }

        when (style) {
            TimeIntervalFormatter.FormatterStyle.LONG_STYLE -> {
                if (minutes > 0) {
                    if (durationBuilder.length > 0) {
                        durationBuilder.append(" ")
                    }
                    val minutesText = context.getString(if (minutes < 2) R.string.minute_unit_long else R.string.minutes_unit_long)
                    durationBuilder.append(String.format("%d\u00a0%s", minutes, minutesText))
                }
            }
            TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE -> {
                // MEDIUM prints minutes when they are non-zero, or when hours and seconds are both
                // present in non-compact mode, so 3601 keeps a "00" between the hours and the
                // seconds.
                if (minutes > 0 || hours > 0 && !compact && seconds > 0) {
                    if (hours > 0) {
                        durationBuilder.append(" ")
                    }

                    // Between hours and seconds in non-compact mode, minutes are a bare two-digit
                    // number with no unit; otherwise they carry minute_unit and are padded only
                    // after hours.
                    if (!compact && hours > 0) {
                        durationBuilder.append(String.format("%02d", minutes))
                    } else {
                        val minutesText = context.getString(R.string.minute_unit)
                        durationBuilder.append(String.format(if (hours > 0) "%02d %s" else "%d %s", minutes, minutesText))
                    }
                }
            }
            TimeIntervalFormatter.FormatterStyle.SHORT_STYLE -> {
                durationBuilder.append(String.format("%02d%s", minutes, ":"))
            }
        }

        when (style) {
            TimeIntervalFormatter.FormatterStyle.LONG_STYLE -> {
                // optimize => always print second if seconds only and not compact
                if (compact && (seconds > 0 || hours == 0L && minutes == 0L) && absoluteInterval < 60 || !compact && (seconds > 0 || hours == 0L && minutes == 0L)) {

                    // Only a zero interval reaches this branch; LONG then returns a_moment instead
                    // of a seconds count.
                    if (absoluteInterval < 1) { // special case
                        return context.getString(R.string.a_moment)
                    }

                    if (durationBuilder.length > 0) {
                        durationBuilder.append(" ")
                    }

                    val secondsText = context.getString(if (seconds < 2) R.string.second_unit_long else R.string.seconds_unit_long)
                    durationBuilder.append(String.format("%d\u00a0%s", seconds, secondsText))
                }
            }
            TimeIntervalFormatter.FormatterStyle.MEDIUM_STYLE -> {
                // optimize => always print second if seconds only and not compact
                if (compact && (seconds > 0 || hours == 0L && minutes == 0L) && absoluteInterval < 60 || !compact && (seconds > 0 || hours == 0L && minutes == 0L)) {

                    if (minutes > 0 || hours > 0) {
                        durationBuilder.append(" ")
                    }

                    val secondsText = context.getString(R.string.second_unit)
                    // Seconds are padded to two digits only when a larger unit precedes them; 0
                    // alone gives "0" followed by second_unit.
                    durationBuilder.append(String.format(if (minutes > 0 || hours > 0) "%02d %s" else "%d %s", seconds, secondsText))
                }

            }
            TimeIntervalFormatter.FormatterStyle.SHORT_STYLE -> {
                durationBuilder.append(String.format("%02d", seconds))
            }
        }



        return durationBuilder.toString()
    }

    /**
     * Style of the formated string
     */
    enum class FormatterStyle {
        /**
         * SHORT is a clock-like string, MEDIUM uses short unit strings, and LONG uses singular or
         * plural unit words.
         */
        SHORT_STYLE, MEDIUM_STYLE, LONG_STYLE
    }
}
