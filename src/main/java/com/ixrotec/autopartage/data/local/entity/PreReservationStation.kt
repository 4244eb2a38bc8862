/*
 * Links a station UID to a pre-reservation and flags first-in-queue position.
 */
package com.ixrotec.autopartage.data.local.entity

data class PreReservationStation(
        var stationUID: String,
        var preReservationId: Int,
        var firstInQueue: Boolean)
