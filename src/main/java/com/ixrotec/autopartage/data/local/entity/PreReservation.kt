/*
 * Holds a pre-reservation's id, kind, creation and expiry dates, subscription and subscriber ids
 * and status, built either directly or from a PreReservationResponse whose timestamps are parsed.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.PreReservationResponse
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Date

data class PreReservation(
        val id: Int,
        val kind: Reservation.Kind,
        val creationDate: Date?,
        val expirationDate: Date?,
        var subscriptionUID: Int,
        var subscriberID: Int,
        var status: Reservation.Status
) {

    /**
     * Both timestamp strings go through DateParser.parse, and the Date fields are nullable; kind
     * and status are passed on unchanged.
     */
    constructor(response: PreReservationResponse) : this(
            response.id, response.kind, DateParser.parse(response.created_at),
            DateParser.parse(response.expires_at), response.subscriptionId, response.subscriberId, response.status)
}
