/*
 * DateParser turns date strings from the API into Date objects and formats dates back into API
 * strings. parse runs the input through a fixed chain of SimpleDateFormat instances, then a list
 * of extra patterns, and returns the first success. The formatters live in this object and are
 * shared across calls: each use reassigns their time zone, and the fallback loop also changes the
 * pattern of otherDateFormatISO.
 */
package com.ixrotec.autopartage.utils.time

import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.app.LanguageHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateParser {

    private val iso8601FormatISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", LanguageHelper.getLocale())
    private val iso8601FormatZISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", LanguageHelper.getLocale())
    private val iso8601FormatZISO2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", LanguageHelper.getLocale())
    private val iso8601WithoutMilliFormatISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LanguageHelper.getLocale())
    private val simpleDateFormatISO = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageHelper.getLocale())
    private val justDateFormatISO = SimpleDateFormat("yyyy-MM-dd", LanguageHelper.getLocale())
    private val otherDateFormatISO = SimpleDateFormat("dd/MM/yyyy", LanguageHelper.getLocale())
    private val patterns = arrayOf(
            "dd/MM/yyyy",
            "dd/MM/yy",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSzzzz",

            "yyyy-MM-dd'T'HH:mm:sszzzz",

            "yyyy-MM-dd'T'HH:mm:ss z",

            "yyyy-MM-dd'T'HHmmss.SSSz",

            "yyyy-MM-dd'T'HH:mm:ss.SSS")

    /**
     * Passes an existing date through untouched, so once one format succeeds, the later formats in
     * parse's chain are skipped; any Throwable while parsing leaves null.
     */
    private fun parseFormat(rawDate: String, inputDate: Date?, format: SimpleDateFormat): Date? {

        var date = inputDate
        if (date == null) {
            format.timeZone = AppHelper.getTimeZone()
            try {
                date = format.parse(rawDate)
            } catch (ignored: Throwable) {
            }

        }
        return date
    }

    /**
     * Parses a date coming from the API
     * @param dateStr Date which will be parsed, the precise format is "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"...
     * *
     * @return Parsed date, null if an error rose
     */
    fun parse(dateStr: String?): Date? {
        if (dateStr == null || dateStr.length == 0) return null

        // Only this first attempt cuts the fraction to three digits, e.g.
        // "2015-03-18T14:05:00.123456+0100" becomes "...:00.123+0100".
        var date = parseFormat(dateStr.replace(Regex("(\\.\\d{3})\\d+"), "\$1"), null, iso8601FormatISO)
        date = parseFormat(dateStr, date, iso8601FormatZISO)
        date = parseFormat(dateStr, date, iso8601FormatZISO2)
        date = parseFormat(dateStr, date, iso8601WithoutMilliFormatISO)
        date = parseFormat(dateStr, date, simpleDateFormatISO)
        date = parseFormat(dateStr, date, justDateFormatISO)
        date = parseFormat(dateStr, date, otherDateFormatISO)

        if (date != null) return date

        otherDateFormatISO.timeZone = AppHelper.getTimeZone()

        // After this loop runs, otherDateFormatISO keeps the last applied pattern, so later calls
        // to parse use that pattern at the dd/MM/yyyy step.
        for (pattern in patterns) {
            try {

                otherDateFormatISO.applyPattern(pattern)
                date = otherDateFormatISO.parse(dateStr)
            } catch (pe: ParseException) {
                date = null
            }

            if (date != null) return date
        }

        return null
    }

    fun parseBirthDate(birthdate: String): Date? {
        var myDate: Date? = null

        try {
            // The default zone is restored before parsing, so only the UTC zone set on
            // justDateFormatISO applies: "1990-05-12" parses to midnight UTC.
            val init = TimeZone.getDefault()
            TimeZone.setDefault(AppHelper.getTimeZone("UTC"))
            justDateFormatISO.timeZone = AppHelper.getTimeZone("UTC")
            TimeZone.setDefault(init)
            myDate = justDateFormatISO.parse(birthdate)
        } catch (ignored: ParseException) {
            // on va faire en sorte que ca ne plante pas
        }
        return myDate
    }

    /**
     * Transforms date coming from the platform SDK to a format suitable to be sent to the API
     * @param date plateform friendly Date
     * *
     * @return String to use in API calls
     */
    fun toString(date: Date): String {
        // Writes the same pattern that simpleDateFormatISO parses, e.g. "2015-03-18 14:05:00", in
        // the app's time zone.
        simpleDateFormatISO.timeZone = AppHelper.getTimeZone()
        return simpleDateFormatISO.format(date)

    }
}
