/*
 * Rental holds one car rental's data, built either directly or from a RentalsResponse, and answers
 * timing questions against the current clock in AppHelper's time zone. The two private helpers
 * give milliseconds from start or end up to now. The public checks convert that to seconds or
 * whole minutes and compare it with fixed thresholds.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.app.AppHelper
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

data class Rental(
        val uid: String,
        val subscriberUID: Int,
        var startDate: Date,
        var startStationUID: String,
        var carCategoryUID: String,
        val userUID: Int,
        var subscriptionCreationDate: Date,
        val offer: String,
        val carName: String,
        var startStationName: String,
        var detailedStartStationChargePoint: String?,
        var endDate: Date?,
        var endStationUID: String?,
        var endStationName: String?,
        var billedDuration: Long?,
        var inPackageDuration: Long?,
        var netAmount: Long?,
        var rentalPackage: Package? = null
) {

    /**
     * Start and subscription creation dates are forced non-null with !!, so an unparseable value
     * throws here. The end date may stay null, and userUID is always set to 1.
     */
    constructor(rentalsResponse: RentalsResponse) : this(
            rentalsResponse.uid,
            rentalsResponse.subscriber,
            DateParser.parse(rentalsResponse.start)!!,
            rentalsResponse.startStationId,
            rentalsResponse.carCategory,
            userUID = 1,
            subscriptionCreationDate = DateParser.parse(rentalsResponse.subscriptionCreation)!!,
            offer = rentalsResponse.offer,
            carName = rentalsResponse.car,
            startStationName = rentalsResponse.startStationName,
            detailedStartStationChargePoint = rentalsResponse.detailedStartChargePoint,
            endDate = DateParser.parse(rentalsResponse.end),
            endStationUID = rentalsResponse.endStationId,
            endStationName = rentalsResponse.endStationName,
            billedDuration = rentalsResponse.billedDuration,
            inPackageDuration = rentalsResponse.inPackageDuration,
            netAmount = rentalsResponse.netAmount,
            rentalPackage = rentalsResponse.rentalPackage?.let { Package(it) })

    private fun getMillisecondTimeSinceEnd(): Long {
        val currentDate = Calendar.getInstance(AppHelper.getTimeZone()).time
        val endDate = endDate

        // With no end date this subtracts 0, so the result is the whole current epoch time in
        // milliseconds. An end 20 minutes ago gives 1,200,000.
        return currentDate.time - (endDate?.time ?: 0)
    }

    private fun getMillisecondTimeSinceStart(): Long {
        val currentDate = Calendar.getInstance(AppHelper.getTimeZone()).time

        return currentDate.time - startDate.time
    }

    fun getSecondsTimeSinceStart(): Long {
        return TimeUnit.MILLISECONDS.toSeconds(getMillisecondTimeSinceStart())
    }

    fun hasRentalEndedFAQ(): Boolean {
        val minutesTimeSinceStart = TimeUnit.MILLISECONDS.toMinutes(getMillisecondTimeSinceStart())
        // toMinutes truncates, so 9 minutes 59 seconds counts as 9 and returns false. True from 10
        // whole minutes after start.
        return minutesTimeSinceStart >= 10
    }

    fun hasToShowEndOfRental(): Boolean {
        // When this resource flag is set, the window check below is skipped entirely.
        if (BaseApp.resources().getBoolean(R.bool.hack_end_of_rental_no_delay)) {
            return true
        }
        // Despite its name, this holds whole minutes since the end. An end 30 minutes 59 seconds
        // ago gives 30, so true; 31 minutes gives false.
        val minutesTimeSinceStart = TimeUnit.MILLISECONDS.toMinutes(getMillisecondTimeSinceEnd())
        return minutesTimeSinceStart <= 30
    }

}
