/*
 * Holds one JSON object that Moshi reads by the key in each @Json annotation, with kind and status
 * read straight into Reservation.Kind and Reservation.Status, so their JSON values must match
 * those types.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.squareup.moshi.Json

/**
 * created_at and expires_at stay as unparsed strings beside the Long secondsBeforeExpiration, and
 * only carCategory and rentalPackage are nullable.
 */
data class ReservationResponse(
   @field:Json(name = "kind") val kind: Reservation.Kind,
   @field:Json(name = "id") val id: Int,
   @field:Json(name = "car") val car: String,
   @field:Json(name = "car_category") val carCategory: String?,
   @field:Json(name = "seconds_before_expiration") val secondsBeforeExpiration: Long,
   @field:Json(name = "created_at") val createdAt: String,
   @field:Json(name = "expires_at") val expiresAt: String,
   @field:Json(name = "station") val station: String,
   @field:Json(name = "subscription_id") val subscriptionId: Int,
   @field:Json(name = "subscriber_id") val subscriberId: Int,
   @field:Json(name = "status") val status: Reservation.Status,
   @field:Json(name = "rental_package") val rentalPackage: RentalPackagesResponse?
)
