package com.ixrotec.autopartage.utils.time

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.LanguageHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Formatage des dates pour l'affichage.
 */
object DateFormatter {

    private fun getTwoDigitsString(value: Int): String {
        // Pads to two digits: 5 gives "05", 17 stays "17".
        return String.format("%02d", value)
    }

    /**
     * True when the date falls on the previous calendar day in the default time zone: one day is
     * subtracted from now, then year, month and day of month are compared.
     */
    private fun isYesterday(date: Long): Boolean {
        val date1 = Calendar.getInstance()
        val date2 = Calendar.getInstance()

        date2.timeInMillis = date
        date1.add(Calendar.DATE, -1)
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DATE) == date2.get(Calendar.DATE)
    }

    /**
     * Returns an empty string for anything that is neither today nor yesterday, including future
     * dates.
     */
    fun getRecentDayString(context: Context, time: Long): String {

        val day: String

        if (DateUtils.isToday(time)) {
            day = context.getString(R.string.today)
        } else if (DateFormatter.isYesterday(time)) {
            day = context.getString(R.string.yesterday)
        } else {
            day = ""
        }

        return day
    }

    /**
     * Transforms date coming from the API to a human readable format without hours (ex. 18 mars 2015)
     * @param date Date which will be converted
     * *
     * @return Formatted date, null if the date is null
     */
    fun apiToHumanReadableDate(date: Date?): String? {
        if (date == null) return null

        // A new formatter is built on each call, using MEDIUM style in LanguageHelper.getLocale().
        val dateFormatDisplay = SimpleDateFormat.getDateInstance(
                java.text.DateFormat.MEDIUM,
                LanguageHelper.getLocale())

        return dateFormatDisplay.format(date)
    }

    /**
     * Transforms date coming from the API to a human readable format without hours (ex. 18 mars 2015)
     * @param rawDate Date which will be converted, the precise format is "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"...
     * *
     * @return Formatted date, null if an error rose
     */
    fun apiToHumanReadableDate(rawDate: String): String? {
        val date = DateParser.parse(rawDate)
        // Null whenever DateParser matches none of its formats.
        if (date == null) return null

        val dateFormatDisplay = SimpleDateFormat.getDateInstance(
                java.text.DateFormat.MEDIUM,
                LanguageHelper.getLocale())

        return dateFormatDisplay.format(date)
    }

    /**
     * Transforms date coming from the API to a short readable format without hours (ex. 18/03/2015)
     * @param date Date which will be converted
     * *
     * @return Formatted date
     */
    fun apiToHumanReadableShortDate(date: Date): String? {

        // SHORT style; the day/month order follows LanguageHelper.getLocale().
        val dateFormatDisplay = SimpleDateFormat.getDateInstance(
                java.text.DateFormat.SHORT,
                LanguageHelper.getLocale())

        return dateFormatDisplay.format(date)
    }


    fun apiToHumanReadableShortDate(rawDate: String): String? {

        val date = DateParser.parse(rawDate)
        if (date != null) {
            return apiToHumanReadableShortDate(date)
        } else {
            return null
        }
    }

    /**
     * Transforms a date to a formatted hour string (ex. 08:30 PM, 17:30). Take care of device time settings.
     * @param context The Context to access device datetime settings
     * *
     * @param date Date which will be converted
     * *
     * @return Formatted hour, null if the context is null
     */
    fun fullDateToHours(context: Context?, date: Date): String? {
        // The context is only needed to read the 12/24-hour setting; without it nothing is
        // formatted.
        if (context == null) {
            return null
        }

        // Calendar.getInstance() uses the default time zone, so the hour shown is local to the
        // device.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val firstHour = calendar.get(Calendar.HOUR_OF_DAY)
        val firstMinute = calendar.get(Calendar.MINUTE)

        // 12-hour mode: 12 stays "12 PM", 13 to 23 become 1 to 11 PM, and midnight becomes 12, so
        // 00:15 gives "12:15 AM" and 17:30 gives "05:30 PM".
        if (!DateFormat.is24HourFormat(context)) {
            if (firstHour >= 12) {
                return getTwoDigitsString(if (firstHour > 12) firstHour - 12 else firstHour) + ":" + getTwoDigitsString(firstMinute) + " PM"
            } else {
                return getTwoDigitsString(if (firstHour == 0) 12 else firstHour) + ":" + getTwoDigitsString(firstMinute) + " AM"
            }
        } else {
            return getTwoDigitsString(firstHour) + ":" + getTwoDigitsString(firstMinute)
        }
    }

    /**
     * Transforms date coming from the API to a formatted hour string (ex. 08:30 PM, 17:30). Take care of device time settings.
     * @param context The Context to access device datetime settings
     * *
     * @param rawDate Date coming from the API which will be converted, the precise format is "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"...
     * *
     * @return Formatted hour, null if an error rose
     */
    fun fullDateToHours(context: Context?, rawDate: String): String? {
        // Same as the Date overload, but also returns null when the string cannot be parsed; the
        // context is checked before parsing.
        if (context == null) {
            return null
        }

        val date = DateParser.parse(rawDate)

        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            val firstHour = calendar.get(Calendar.HOUR_OF_DAY)
            val firstMinute = calendar.get(Calendar.MINUTE)

            if (!DateFormat.is24HourFormat(context)) {
                if (firstHour >= 12) {
                    return getTwoDigitsString(if (firstHour > 12) firstHour - 12 else firstHour) + ":" + getTwoDigitsString(firstMinute) + " PM"
                } else {
                    return getTwoDigitsString(if (firstHour == 0) 12 else firstHour) + ":" + getTwoDigitsString(firstMinute) + " AM"
                }
            } else {
                return getTwoDigitsString(firstHour) + ":" + getTwoDigitsString(firstMinute)
            }
        } else {
            return null
        }
    }
}
