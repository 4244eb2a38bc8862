package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse
import com.ixrotec.autopartage.utils.time.DateParser
import com.squareup.moshi.Json
import java.util.Date

data class Reservation(
    val id: ReservationID,
    val kind: Kind,
    var carCategoryUID: String?,
    val creationDate: Date?,
    val expirationDate: Date?,
    var stationUID: String,
    var subscriptionUID: SubscriptionID,
    var subscriberID: SubscriberID,
    var status: Status
) {

    /**
     * Both dates stay null when DateParser cannot parse the response value; the other fields are
     * copied unchanged from the response.
     */
    constructor(reservationResponse: ReservationResponse) : this(
        reservationResponse.id,
        reservationResponse.kind,
        reservationResponse.carCategory,
        DateParser.parse(reservationResponse.createdAt),
        DateParser.parse(reservationResponse.expiresAt),
        reservationResponse.station,
        reservationResponse.subscriptionId,
        reservationResponse.subscriberId,
        reservationResponse.status
    )


    /**
     * L'API considère deux types de réservations :
     * - les réservations de véhicule standard "carreservation",
     * - les réservations de place de parking "parkreservation".
     */
    enum class Kind(val fieldName: String) {
        // Peu importe le nom local, compte tenu des données renvoyées dans le json de l'API
        @Json(name = "carreservation") CAR_RESERVATION("carreservation"),
        @Json(name = "parkreservation") PARK_RESERVATION("parkreservation")
    }

    enum class Status(val fieldName: String) {
        @Json(name = "PENDING") PENDING("PENDING"),
        @Json(name = "TAKEN") TAKEN("TAKEN"),
        @Json(name = "EXPIRED") EXPIRED("EXPIRED"),
        @Json(name = "CANCELLED") CANCELLED("CANCELLED")
    }

}
