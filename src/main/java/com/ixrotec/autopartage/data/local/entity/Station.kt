/*
 * Models one station as its static description (address, coordinate, capabilities, kind) plus its
 * current availability (statuses, slots, prices, validity dates, comment). A station is first
 * built from a StationResponse with availability left at defaults, then merged with an
 * AvailabilitiesStation through the second constructor. The query methods choose between charging
 * and rental status from a flag or from the subscription kind, and treat a null subscription as
 * rental. needsUpdateFromRemoteStation looks only at static fields.
 */
package com.ixrotec.autopartage.data.local.entity

import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.data.model.BaseStation.Capabilities
import com.ixrotec.autopartage.data.model.BaseStation.ChargingStatus
import com.ixrotec.autopartage.data.model.BaseStation.Kind
import com.ixrotec.autopartage.data.model.BaseStation.RentalStatus
import com.ixrotec.autopartage.data.model.BaseStation.SubscriptionStatus
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse.AvailabilitiesStation
import com.ixrotec.autopartage.data.remote.api.response.StationResponse
import com.ixrotec.autopartage.utils.debug.HackConfigYield
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Date

/**
 * Representation of a `Station` in the local database.
 */
data class Station(
        val uid: String,

        val name: String,
        val street: String?,
        val postalCode: String,
        val city: String,
        val state: String?,

        val coordinate: LatLng,

        val isSubscriptionCapable: Boolean = false,
        val isRentalCapable: Boolean = false,
        val isChargingCapable: Boolean = false,

        val kind: Kind,

        val rentalStatus: RentalStatus = RentalStatus.NONEXISTENT,
        val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.NONEXISTENT,
        val chargingStatus: ChargingStatus = ChargingStatus.NONEXISTENT,
        val slots: Int = 0,
        val chargeSlots: Int = 0,
        val scheduleDate: Date? = null,
        val carResaPrice: Int = 0,
        val carResaAvailableUntil: Date? = null,
        val parkResaPrice: Int = 0,
        val parkResaAvailableUntil: Date? = null,
        val rentalStartPrice: Int = 0,
        val rentalStartAvailableUntil: Date? = null,
        val rentalStartHeadline: String = "",
        val rentalEndPrice: Int = 0,
        val rentalEndAvailableUntil: Date? = null,
        val rentalEndHeadline: String = "",
        val comment: String? = null
) : BaseStation() {

    /**
     * Each capability flag is a membership test of the capability's fieldName in the response's
     * capabilities, so a missing name gives false. Availability keeps its defaults: statuses
     * NONEXISTENT, counts and prices 0, dates null, headlines empty.
     */
    constructor(station: StationResponse) : this(
            uid = station.id,
            name = station.publicName,
            isSubscriptionCapable = Capabilities.SUBSCRIPTION.fieldName in station.capabilities,
            isRentalCapable = Capabilities.RENTAL.fieldName in station.capabilities,
            isChargingCapable = Capabilities.CHARGING.fieldName in station.capabilities,
            kind = station.kind,
            street = station.street,
            postalCode = station.postalCode,
            city = station.city,
            state = station.state,
            coordinate = LatLng(station.latitude, station.longitude))

    /**
     * Copies every static field from the existing station and takes all availability data from
     * availStation. A missing meta or a missing sub-object gives price 0 and an empty headline
     * through the elvis fallbacks. Only the car and park reservation prices pass through
     * HackConfigYield.fakeResaPrice; the rental start and end prices are used as received.
     */
    constructor(station: Station, availStation: AvailabilitiesStation) : this(
            uid = station.uid,
            name = station.name,
            street = station.street,
            postalCode = station.postalCode,
            city = station.city,
            state = station.state,
            coordinate = station.coordinate,
            isSubscriptionCapable = station.isSubscriptionCapable,
            isRentalCapable = station.isRentalCapable,
            isChargingCapable = station.isChargingCapable,
            kind = station.kind,
            rentalStatus = availStation.rentalStatus,
            subscriptionStatus = availStation.subscriptionStatus,
            chargingStatus = availStation.chargingStatus,
            slots = availStation.slots,
            chargeSlots = availStation.chargeSlots,
            scheduleDate = DateParser.parse(availStation.scheduledAt),
            carResaPrice = HackConfigYield.fakeResaPrice(availStation.meta?.carResa?.price ?: 0),
            carResaAvailableUntil = DateParser.parse(availStation.meta?.carResa?.availableUntil),
            parkResaPrice = HackConfigYield.fakeResaPrice(availStation.meta?.parkResa?.price ?: 0),
            parkResaAvailableUntil = DateParser.parse(availStation.meta?.parkResa?.availableUntil),
            rentalStartPrice = availStation.meta?.rentalStart?.price ?: 0,
            rentalStartAvailableUntil = DateParser.parse(availStation.meta?.rentalStart?.availableUntil),
            rentalStartHeadline = availStation.meta?.rentalStart?.headline ?: "",
            rentalEndPrice = availStation.meta?.rentalEnd?.price ?: 0,
            rentalEndAvailableUntil = DateParser.parse(availStation.meta?.rentalEnd?.availableUntil),
            rentalEndHeadline = availStation.meta?.rentalEnd?.headline ?: "",
            comment = availStation.displayedComment)

    /**
     * For charging, existence comes from the capability flag, not from chargingStatus. For rental
     * it depends on rentalStatus. So a rental-capable station built only from a StationResponse
     * still returns false here until availability is merged, because its rentalStatus is still
     * NONEXISTENT.
     */
    fun doesStationExist(forCharge: Boolean = false) = if (forCharge) isChargingCapable else rentalStatus != RentalStatus.NONEXISTENT

    /**
     * Only a non-null subscription whose kind is charge checks chargingStatus; a null or any other
     * subscription checks rentalStatus.
     */
    fun isStationBroken(subscription: Subscription?) =
        if (subscription?.isSubscriptionKindCharge() == true) (chargingStatus == ChargingStatus.BROKEN) else (rentalStatus == RentalStatus.BROKEN)

    fun isStationFuture(forCharge: Boolean = false) = if (forCharge) (chargingStatus == ChargingStatus.FUTURE) else (rentalStatus == RentalStatus.FUTURE)

    /**
     * Scheduled covers both FUTURE and BROKEN, so for the same mode it is true whenever
     * isStationFuture is true and whenever the matching status is BROKEN.
     */
    fun isStationScheduled(forCharge: Boolean = false) = if (forCharge) (chargingStatus == ChargingStatus.FUTURE || chargingStatus == ChargingStatus.BROKEN)
                                                          else (rentalStatus == RentalStatus.FUTURE || rentalStatus == RentalStatus.BROKEN)

    /**
     * The comparison with true maps a null subscription to false, so the rental status is checked.
     */
    fun isStationFuture(subscription: Subscription?) = isStationFuture(subscription?.isSubscriptionKindCharge() == true)

    /**
     * A null subscription is handled the same way as in isStationFuture and checks the rental
     * status.
     */
    fun isStationScheduled(subscription: Subscription?) = isStationScheduled(subscription?.isSubscriptionKindCharge() == true)

    /**
     * Compares only kind; capabilities and statuses play no part.
     */
    fun isParking(): Boolean = kind == Kind.PARKING

    /**
     * Any negative price counts as a reduction. For example, -200 gives true, while the default 0
     * or any positive price gives false.
     */
    fun hasRentalStartReduction() = rentalStartPrice < 0

    /**
     * Uses the same sign rule as the rental start price, applied to rentalEndPrice.
     */
    fun hasRentalEndReduction() = rentalEndPrice < 0

    /**
     * Compares only the static fields that the StationResponse constructor fills. uid, statuses,
     * slots, prices, dates, headlines and comment are left out, so a remote station that differs
     * only in availability returns false.
     */
    fun needsUpdateFromRemoteStation(remoteStation: Station): Boolean =
            name != remoteStation.name ||
            name != remoteStation.name ||
            street != remoteStation.street ||
            postalCode != remoteStation.postalCode ||
            city != remoteStation.city ||
            state != remoteStation.state ||
            coordinate != remoteStation.coordinate ||
            isSubscriptionCapable != remoteStation.isSubscriptionCapable ||
            isRentalCapable != remoteStation.isRentalCapable ||
            isChargingCapable != remoteStation.isChargingCapable ||
            kind != remoteStation.kind
}
