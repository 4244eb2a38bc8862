/*
 * Maps the availabilities JSON onto Kotlin data classes through Moshi's @Json names. The response
 * holds optional response-wide reservation meta and a list of stations. Each station extends
 * BaseStation, reuses its status enums and may carry its own nested pricing meta.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.squareup.moshi.Json

/**
 * meta is nullable so a response can arrive without it, while stations is declared non-null and
 * must be present.
 */
data class AvailabilitiesResponse(
    @Json(name = "meta")
    val meta: AvailabilitiesMeta?,

    @Json(name = "stations")
    val stations: List<AvailabilitiesStation>
) {
    /**
     * A station as it comes from the availabilities list. slots, displayedComment and meta exist
     * only on this response.
     */
    data class AvailabilitiesStation(

        @Json(name = "id")
        val id: String,

        @Json(name = "cars_counter")
        val carsCounter: Map<String, Int>,

        @Json(name = "slots")
        val slots: Int,

        @Json(name = "charge_slots")
        val chargeSlots: Int,

        @Json(name = "rental_status")
        val rentalStatus: BaseStation.RentalStatus,

        @Json(name = "charging_status")
        val chargingStatus: BaseStation.ChargingStatus,

        @Json(name = "subscription_status")
        val subscriptionStatus: BaseStation.SubscriptionStatus,

        @Json(name = "scheduled_at")
        val scheduledAt: String?,

        @Json(name = "displayed_comment")
        val displayedComment: String,

        @Json(name = "meta")
        val meta: AvailabilitiesStationsMeta?

    ) : BaseStation() {
        /**
         * Groups the station's four prices: the two reservation kinds share ResaPrice and the
         * rental start and end share RentalPrice, all four required whenever meta is present.
         */
        data class AvailabilitiesStationsMeta(

            @Json(name = "car_resa")
            val carResa: ResaPrice,

            @Json(name = "park_resa")
            val parkResa: ResaPrice,

            @Json(name = "rental_start")
            val rentalStart: RentalPrice,

            @Json(name = "rental_end")
            val rentalEnd: RentalPrice
        ) {
            /**
             * availableUntil is kept as the raw JSON string with no date parsing here.
             */
            data class ResaPrice(

                @Json(name = "price")
                val price: Int,

                @Json(name = "available_until")
                val availableUntil: String
            )

            /**
             * Unlike ResaPrice, price and headline are var, so they can be changed after parsing;
             * availableUntil stays read-only.
             */
            data class RentalPrice(

                @Json(name = "price")
                var price: Int,

                @Json(name = "available_until")
                val availableUntil: String,

                @Json(name = "headline")
                var headline: String
            )
        }
    }

    /**
     * Response-wide reservation flags; unitDisplayPrice reuses BaseSubscription's DisplayPrice
     * type and may be null.
     */
    data class AvailabilitiesMeta(

        @Json(name = "may_reserve")
        val mayReserve: Boolean,

        @Json(name = "may_pre_reserve")
        val mayPreReserve: Boolean,

        @Json(name = "unit_display_price")
        val unitDisplayPrice: BaseSubscription.DisplayPrice?,

        @Json(name = "included_units")
        val includedUnits: Int
    )
}
