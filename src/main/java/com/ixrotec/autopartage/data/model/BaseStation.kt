/*
 * Groups the enums that describe a station: its kind, the services it can offer, and the status of
 * its rental, subscription and charging service. The outer open class has no state and only serves
 * as a namespace. Moshi uses each constant's @Json name as the exact string to read and write.
 */
package com.ixrotec.autopartage.data.model

import com.squareup.moshi.Json

open class BaseStation {

    enum class ChargingStatus(val fieldName: String) {

        @Json(name = "future") FUTURE("future"),
        @Json(name = "nonexistent") NONEXISTENT("nonexistent"),
        @Json(name = "broken") BROKEN("broken"),
        @Json(name = "operational") OPERATIONAL("operational")
    }

    enum class SubscriptionStatus(val fieldName: String) {

        @Json(name = "future") FUTURE("future"),
        @Json(name = "nonexistent") NONEXISTENT("nonexistent"),
        @Json(name = "broken") BROKEN("broken"),
        @Json(name = "operational") OPERATIONAL("operational")
    }

    /**
     * Kind is written in upper case, unlike the status enums, and Moshi matches the strings
     * exactly, so "center" in lower case would not decode to CENTER.
     */
    enum class Kind(val fieldName: String) {

        @Json(name = "CENTER") CENTER("CENTER"),
        @Json(name = "SPACE") SPACE("SPACE"),
        @Json(name = "STATION") STATION("STATION"),
        @Json(name = "PARKING") PARKING("PARKING"),
        @Json(name = "LAPOSTE") LAPOSTE("LAPOSTE"),
        @Json(name = "DEMO") DEMO("DEMO")
    }

    enum class RentalStatus(val fieldName: String) {

        @Json(name = "future") FUTURE("future"),
        @Json(name = "nonexistent") NONEXISTENT("nonexistent"),
        @Json(name = "broken") BROKEN("broken"),
        @Json(name = "operational") OPERATIONAL("operational")
    }

    /**
     * Each constant names one of the services that has its own status enum above.
     */
    enum class Capabilities(val fieldName: String) {

        @Json(name = "rental") RENTAL("rental"),
        @Json(name = "subscription") SUBSCRIPTION("subscription"),
        @Json(name = "charging") CHARGING("charging")
    }
}
