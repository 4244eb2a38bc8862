/*
 * Holds the server's reply to a pre-reservation as mapped by Moshi from snake_case JSON keys,
 * reusing the Reservation Kind and Status enums for kind and status; each key of the stations
 * object becomes one PreReservedStation entry.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.local.entity.Reservation

import com.squareup.moshi.Json

/**
 * Server response to a booking request.
 *
 * @param id the booking id.
 * @param status the status of the booking.
 */
data class PreReservationResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "kind") val kind: Reservation.Kind,
    @Json(name = "car_categories") val carCategories: List<String>?,
    @Json(name = "seconds_before_expiration") val secondsBeforeExpiration: Long,
    @Json(name = "created_at") val created_at: String,
    @Json(name = "expires_at") val expires_at: String,
    @Json(name = "stations") val stations: Map<String, PreReservedStation>,
    @Json(name = "subscription_id") val subscriptionId: Int,
    @Json(name = "subscriber_id") val subscriberId: Int,
    @Json(name = "status") val status: Reservation.Status,
) {
    /**
     * Carries only the first_in_queue flag; the station it refers to is identified by its key in
     * the enclosing stations map.
     */
    class PreReservedStation(
        @Json(name = "first_in_queue") val firstInQueue: Boolean,
    )
}
