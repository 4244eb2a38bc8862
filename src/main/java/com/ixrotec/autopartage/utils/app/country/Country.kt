package com.ixrotec.autopartage.utils.app.country

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Countries (ISO 3166 codes, names in the device's language, phone calling codes) and the states
 * of the United States.
 */
object Country {

    private val US_STATES = linkedMapOf(
            "AL" to "Alabama", "AK" to "Alaska", "AZ" to "Arizona", "AR" to "Arkansas", "CA" to "California",
            "CO" to "Colorado", "CT" to "Connecticut", "DE" to "Delaware", "DC" to "District of Columbia",
            "FL" to "Florida", "GA" to "Georgia", "HI" to "Hawaii", "ID" to "Idaho", "IL" to "Illinois",
            "IN" to "Indiana", "IA" to "Iowa", "KS" to "Kansas", "KY" to "Kentucky", "LA" to "Louisiana",
            "ME" to "Maine", "MD" to "Maryland", "MA" to "Massachusetts", "MI" to "Michigan", "MN" to "Minnesota",
            "MS" to "Mississippi", "MO" to "Missouri", "MT" to "Montana", "NE" to "Nebraska", "NV" to "Nevada",
            "NH" to "New Hampshire", "NJ" to "New Jersey", "NM" to "New Mexico", "NY" to "New York",
            "NC" to "North Carolina", "ND" to "North Dakota", "OH" to "Ohio", "OK" to "Oklahoma", "OR" to "Oregon",
            "PA" to "Pennsylvania", "RI" to "Rhode Island", "SC" to "South Carolina", "SD" to "South Dakota",
            "TN" to "Tennessee", "TX" to "Texas", "UT" to "Utah", "VT" to "Vermont", "VA" to "Virginia",
            "WA" to "Washington", "WV" to "West Virginia", "WI" to "Wisconsin", "WY" to "Wyoming")

    /**
     * True when the number (without its "+" or "00") starts with a country calling code.
     */
    fun isPrefix(number: String): Boolean =
            PhoneNumberUtil.getInstance().supportedCallingCodes.any { number.startsWith(it.toString()) }

    fun getCountryNameByIso(iso: String): String = Locale("", iso).displayCountry

    /**
     * The state's name, or the code itself when it is not a state.
     */
    fun getUsStateNameByIso(code: String): String = US_STATES[code] ?: code

    /**
     * Every country, the device's first, then by name.
     */
    fun countries(): List<CountryElement> = Locale.getISOCountries()
            .map { CountryElement(it, getCountryNameByIso(it), "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(it)) }
            .sorted()

    /**
     * The states, the configured one first, then by name.
     */
    fun usStates(): List<StateElement> = US_STATES.map { (code, name) -> StateElement(name, code) }.sorted()
}
