/*
 * Holds one charge record keyed by a composite Uid of subscriber, station and start date, and can
 * be built from a ChargesResponse. The secondary constructor parses the response's date strings
 * with DateParser and sets userUID to 1. The elapsed-time checks read the current clock through a
 * Calendar in AppHelper's time zone and compare it with the start or end instant against minute
 * thresholds.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.ChargesResponse
import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.time.DateParser

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

data class Charge(
    val uid: Uid,
    val userUID: Int, // generally kept at one
    val offer: String,
    var subscriptionCreationDate: Date,
    var stationName: String,
    var endDate: Date?,
    var billedDuration: Long?,
    var inPackageDuration: Long?,
    var netAmount: Long?
) {
    /**
     * Start and subscription-creation dates are forced non-null with !!, so an unparseable value
     * throws here, while the end date stays nullable.
     */
    constructor(response: ChargesResponse) : this(
        uid = Uid(
            subscriberUID = response.subscriber,
            startDate = DateParser.parse(response.start)!!,
            stationUID = response.stationId
        ),
        userUID = 1,
        offer = response.offer,
        subscriptionCreationDate = DateParser.parse(response.subscriptionCreation)!!,
        stationName = response.stationName,
        endDate = DateParser.parse(response.end),
        billedDuration = response.billedDuration,
        inPackageDuration = response.inPackageDuration,
        netAmount = response.netAmount
    )

    data class Uid(
        val subscriberUID: Int,

        var startDate: Date,
        var stationUID: String
    ) : Comparable<Uid> {
        // Orders by subscriber, then by station string, then by start date; for example,
        // subscriber 3 sorts before subscriber 5 whatever the stations are.
        override fun compareTo(other: Uid): Int {
            return when {
                this.subscriberUID < other.subscriberUID -> -1
                this.subscriberUID > other.subscriberUID -> 1
                else -> when {
                    this.stationUID < other.stationUID -> -1
                    this.stationUID > other.stationUID -> 1
                    else -> this.startDate.compareTo(other.startDate)
                }
            }
        }
    }

    private fun getMillisecondTimeSinceStart() = Calendar.getInstance(AppHelper.getTimeZone()).time.time - uid.startDate.time

    private fun getMillisecondTimeSinceEnd(): Long {
        // A null endDate falls back to epoch 0, so the result is the whole current time and
        // hasToShowEndOfCharge returns false.
        return Calendar.getInstance(AppHelper.getTimeZone()).time.time - (endDate?.time ?: 0L)
    }

    fun getSecondsTimeSinceStart(): Long {
        return TimeUnit.MILLISECONDS.toSeconds(getMillisecondTimeSinceStart())
    }

    /**
     * True once at least 10 minutes have passed since the rental start.
     */
    fun hasRentalEndedFAQ(): Boolean {
        return TimeUnit.MILLISECONDS.toMinutes(getMillisecondTimeSinceStart()) >= 10
    }

    fun hasToShowEndOfCharge(): Boolean {
        // Minutes are truncated, so 30 minutes 59 seconds still passes; an end date in the future
        // gives a negative value, which also passes.
        return TimeUnit.MILLISECONDS.toMinutes(getMillisecondTimeSinceEnd()) <= 30
    }
}
