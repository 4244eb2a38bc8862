/*
 * Converts between Date and text. dateToString, format and parse share one pattern with seconds
 * but no milliseconds or zone offset, while the to* methods build locale-dependent display
 * strings. Each call builds its own formatter, so no formatter state is shared between calls.
 */
package com.ixrotec.autopartage.utils.time

import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.app.LanguageHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UtcDateParser {

    companion object {

        /**
         * Always uses UTC, whatever AppHelper.getTimeZone() returns.
         */
        fun dateToString(date: Date): String {
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            df.timeZone = TimeZone.getTimeZone("UTC")

            return df.format(date)
        }

        /**
         * Same pattern as dateToString but in AppHelper.getTimeZone(), so the two results can
         * differ by that zone's offset. Any exception yields null instead of propagating.
         */
        fun format(date: Date): String? {
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            dateFormatter.timeZone = AppHelper.getTimeZone()

            try {
                return dateFormatter.format(date)
            } catch (ex: Exception) {
                // no-op
            }

            return null
        }

        /**
         * The pattern has no zone field, so AppHelper.getTimeZone() decides which instant the text
         * means. Text that does not match the pattern returns null.
         */
        fun parse(date: String): Date? {
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            dateFormatter.timeZone = AppHelper.getTimeZone()

            try {
                return dateFormatter.parse(date)
            } catch (ex: Exception) {
                // no-op
            }

            return null
        }

        fun toShortDate(date: Date): String {
            val format = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.SHORT, LanguageHelper.getLocale())
            // Display formats use the device zone and LanguageHelper.getLocale(), not
            // AppHelper.getTimeZone().
            format.timeZone = TimeZone.getDefault()

            return format.format(date)
        }

        fun toMediumTime(date: Date): String {
            val format = DateFormat.getTimeInstance(DateFormat.MEDIUM, LanguageHelper.getLocale())
            format.timeZone = TimeZone.getDefault()

            return format.format(date)
        }

        fun toShortTime(date: Date): String {
            val format = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageHelper.getLocale())
            format.timeZone = TimeZone.getDefault()

            return format.format(date)
        }

        /**
         * Uses the LONG date style, which shows the date only with no time of day.
         */
        fun toCompressedDate(date: Date): String {
            val format = DateFormat.getDateInstance(DateFormat.LONG, LanguageHelper.getLocale())
            format.timeZone = TimeZone.getDefault()

            return format.format(date)
        }

    }
}
