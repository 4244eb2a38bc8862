/*
 * Sends the user's profile data and in-app actions to the Batch SDK. Profile setters each open a
 * new Batch.User.editor(), stage tag or attribute changes on it and finish with save(), so each
 * call commits on its own and no editor is shared between calls. Event trackers skip the editor
 * and call Batch.User.trackEvent directly. Each event has a fixed name and a label, which is
 * either a reservation type name picked from an int constant or a string from the caller. The
 * object holds no mutable state, so the methods may be called in any order, and
 * updateRegisteredUser with null clears the attributes and tags that the other setters write.
 */
package com.ixrotec.autopartage.ui.pushnotif.platform.batch

import androidx.annotation.IntDef

import com.batch.android.Batch
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.utils.app.LanguageHelper

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Date

/**
 * User attributes, tags and events sent to Batch
 */
object PushNotifBatchTrack {

    /**
     * This is a compile-time true, so debugLog always forwards to Timber with the [BatchTrack]
     * prefix; setting it to false silences every trace here, and setHasUnpaidBills logs nothing
     * either way.
     */
    private const val debug = true
    private fun debugLog(text: String) {
        if (debug) Timber.d("[BatchTrack] $text")
    }

    /** Batch accepted types are integer, float, double, boolean, string, array and date */
    private object ATTR {
        /**
         * These are the attribute keys as stored in Batch; changing a string makes later writes
         * land under a new key, and nothing here moves values saved under the old one.
         */
        val PostalCode = "postal_code"
        val DateOfBirth = "date_of_birth"
        val HasUnpaidBills = "has_unpaid_bills"
        val LastRentalArrival = "last_rental_arrival"
        val LastRentalPickup = "last_rental_pickup"
        val LastReservationArrival = "last_reservation_arrival"
        val LastReservationPickup = "last_reservation_pickup"
        val MostRecentValidSubscription = "most_recent_valid_subscription"
        val MostRecentValidSubscriptionInceptionDate = "most_recent_valid_sub_inc_date"
        val MostRecentValidSubscriptionInceptionEndDate = "most_recent_valid_sub_exp_date"
    }

    /**
     * These are tag collection names; each collection holds many string values, added one at a
     * time with addTag.
     */
    private object TAG {
        val ActiveSubscriptions = "active_subscriptions"
        val CollectionFavoriteStations = "favorite_stations"
        val PushOptIns = "push_optins"
    }

    /**
     * These are public page labels for callers; nothing in this object reads them, and visitedPage
     * accepts any string, so they are not enforced.
     */
    const val SECTION_MY_RESERVATIONS = "mes_reservations"
    const val SECTION_MY_RENTS = "mes_locations"
    const val SECTION_MY_CHARGES = "mes_recharges"
    const val SECTION_MY_SUBSCRIPTIONS = "mes_abonnements"
    const val SECTION_MY_BILLS = "mes_factures"
    const val SECTION_MY_INFORMATION = "mes_informations"
    const val SECTION_MY_NOTIFICATIONS = "mes_notifications"
    const val SECTION_MY_MESSAGES = "mes_messages"
    const val SECTION_MY_PIN_CODE = "mon_code_pin"

    const val INFO_RATES = "tarifs"
    const val INFO_PRESENTATION = "présentation"
    const val INFO_FAQ = "faq"

    /**
     * The IntDef is only a lint check limiting arguments to 0 or 1; other ints still reach the
     * track methods, where they match no branch.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(RESERVATION_TYPE_CLASSIC, RESERVATION_TYPE_RESAPOP)
    annotation class ReservationType

    /**
     * These labels are sent with reservation events; every when block below maps 0 to the first
     * and 1 to the second.
     */
    private const val RESERVATION_TYPE_CLASSIC_NAME = "classique"
    private const val RESERVATION_TYPE_RESAPOP_NAME = "queuepop"
    const val RESERVATION_TYPE_CLASSIC = 0
    const val RESERVATION_TYPE_RESAPOP = 1

    /**
     * This annotation has no IntDef or StringDef, so it adds no lint check; it only marks the
     * parameter of visitedPage.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageType

    private const val EVENT_VisitedPage = "visited_page"

    private const val EVENT_StartedCarReservation = "started_car_reservation"
    private const val EVENT_ConfirmedCarReservation = "confirmed_car_reservation"
    private const val EVENT_CanceledCarReservation = "canceled_car_reservation"

    private const val EVENT_StartedParkingReservation = "started_parking_reservation"
    private const val EVENT_ConfirmedParkingReservation = "confirmed_parking_reservation"
    private const val EVENT_CanceledParkingReservation = "canceled_parking_reservation"

    /**
     * This is a separate event whose label is the caller's vehicle type string rather than one of
     * the reservation type names.
     */
    private const val EVENT_ConfirmedCarReservationType = "confirmed_car_reservation_type"

    /**
     * Formats the date as year/month/day joined by slashes in the app locale, and returns null for
     * null input; a new SimpleDateFormat is built on each call. updateValidSubscription uses the
     * result only as a non-null check and sends the raw Date, not this string.
     */
    private fun getDateString(date: Date?): String? {
        if (date != null) {
            return SimpleDateFormat("yyyy/MM/dd", LanguageHelper.getLocale()).format(date)
        }

        return null
    }

    /**
     * A null or empty list clears the favourite station collection; otherwise each id is added as
     * a tag without clearing the collection first. For a list of two ids, two addTag calls run,
     * then one save.
     */
    fun setFavoriteStations(stations: List<String>?) {
        debugLog("setFavoriteStations: $stations")
        val userEditor = Batch.User.editor()
        if (stations != null && stations.isNotEmpty()) {
            stations.forEach { userEditor.addTag(TAG.CollectionFavoriteStations, it) }
        } else {
            userEditor.clearTagCollection(TAG.CollectionFavoriteStations)
        }
        userEditor.save()
    }

    fun setHasUnpaidBills(hasUnpaidBills: Boolean) {
        val userEditor = Batch.User.editor()
        userEditor.setAttribute(ATTR.HasUnpaidBills, hasUnpaidBills)
        userEditor.save()
    }

    /**
     * Unlike the other three station setters, this one takes a nullable id and does nothing on
     * null: no log, no editor and no save, so the attribute keeps its last value.
     */
    fun setLastRentalArrival(stationId: String?) {
        if (stationId != null) {
            debugLog("setLastRentalArrival: $stationId")
            val userEditor = Batch.User.editor()
            userEditor.setAttribute(ATTR.LastRentalArrival, stationId)
            userEditor.save()
        }
    }

    /**
     * Always overwrites the stored pickup station with the given id; the two reservation setters
     * below follow the same pattern.
     */
    fun setLastRentalPickUp(stationId: String) {
        debugLog("setLastRentalPickUp: $stationId")
        val userEditor = Batch.User.editor()
        userEditor.setAttribute(ATTR.LastRentalPickup, stationId)
        userEditor.save()
    }

    fun setLastReservationArrival(stationId: String) {
        debugLog("setLastReservationArrival: $stationId")
        val userEditor = Batch.User.editor()
        userEditor.setAttribute(ATTR.LastReservationArrival, stationId)
        userEditor.save()
    }

    fun setLastReservationPickUp(stationId: String) {
        debugLog("setLastReservationPickUp: $stationId")
        val userEditor = Batch.User.editor()
        userEditor.setAttribute(ATTR.LastReservationPickup, stationId)
        userEditor.save()
    }

    /**
     * This follows the same clear-or-add rule as setFavoriteStations, but the list itself must be
     * non-null.
     */
    fun setPushOptIns(pushOptIns: List<String>) {
        debugLog("setPushOptIns: $pushOptIns")
        val userEditor = Batch.User.editor()
        if (!pushOptIns.isEmpty()) {
            pushOptIns.forEach { userEditor.addTag(TAG.PushOptIns, it) }
        } else {
            userEditor.clearTagCollection(TAG.PushOptIns)
        }
        userEditor.save()
    }


    /**
     * Sends canceled_car_reservation with the type name as label: 0 gives "classique" and 1 gives
     * "queuepop". Any other value matches no branch, so only the debug line is written and no
     * event is sent. The other five track methods that end in WithType work the same way with
     * their own event name.
     */
    fun trackCanceledCarReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackCanceledCarReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_CanceledCarReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_CanceledCarReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    fun trackCanceledParkingReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackCanceledParkingReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_CanceledParkingReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_CanceledParkingReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    fun trackConfirmedCarReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackConfirmedCarReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_ConfirmedCarReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_ConfirmedCarReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    /**
     * The vehicle type goes out unchanged as the label, with no mapping.
     */
    fun trackConfirmedCarReservationWithVehicleType(vehicleType: String) {
        debugLog("trackConfirmedCarReservationWithVehicleType: $vehicleType")
        Batch.User.trackEvent(EVENT_ConfirmedCarReservationType, vehicleType)
    }

    fun trackConfirmedParkingReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackConfirmedParkingReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_ConfirmedParkingReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_ConfirmedParkingReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    fun trackStartCarReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackStartCarReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_StartedCarReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_StartedCarReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    fun trackStartParkReservationWithType(@ReservationType reservationType: Int) {
        debugLog("trackStartParkReservationWithType: $reservationType")
        when (reservationType) {
            RESERVATION_TYPE_CLASSIC -> Batch.User.trackEvent(EVENT_StartedParkingReservation, RESERVATION_TYPE_CLASSIC_NAME)
            RESERVATION_TYPE_RESAPOP -> Batch.User.trackEvent(EVENT_StartedParkingReservation, RESERVATION_TYPE_RESAPOP_NAME)
        }
    }

    /**
     * With a user, the identifier is set to userInfo.marketingId, which is null whenever userInfo
     * is null. Postal code and birth date are set only when present, so missing fields keep their
     * previous Batch values. Both branches end in a single save.
     */
    fun updateRegisteredUser(user: User?) {
        debugLog("updateRegisteredUser: $user")
        val userEditor = Batch.User.editor()
        if (user != null) {
            userEditor.setIdentifier(user.userInfo?.marketingId)
            user.userInfo?.address?.zipcode?.let { userEditor.setAttribute(ATTR.PostalCode, it) }
            user.userInfo?.birthdate?.let { userEditor.setAttribute(ATTR.DateOfBirth, it) }
            // Language and region are set only when spokenLanguage splits on "-" into exactly two
            // parts: "fr-FR" gives language "fr" and region "fr". Values such as "fr" or
            // "zh-Hant-TW" leave both unchanged.
            user.userInfo?.spokenLanguage?.let {
                it.split("-").let {
                    if (it.size == 2) {
                        userEditor.setLanguage(it[0].toLowerCase())
                        userEditor.setRegion(it[1].toLowerCase())
                    }
                }
            }
        } else {
            // Resets the identifier, every attribute, every tag, the language and the region, all
            // in the single save below.
            userEditor.setIdentifier(null)
            userEditor.clearAttributes()
            userEditor.clearTags()
            userEditor.setLanguage(null)
            userEditor.setRegion(null)
        }
        userEditor.save()
    }

    /**
     * Rebuilds the subscription data from scratch. The active tag collection and the three
     * most-recent attributes are cleared first, so an empty list, or one with no valid entry,
     * leaves them empty after save. Every valid subscription is then tagged by its offerUid, and
     * one of them is picked as the most recent.
     */
    fun updateValidSubscription(subscriptions: List<Subscription>) {
        val userEditor = Batch.User.editor()

        debugLog("updateValidSubscription: subscriptions size: ${subscriptions.size}")
        userEditor.clearTagCollection(TAG.ActiveSubscriptions)
        userEditor.removeAttribute(ATTR.MostRecentValidSubscription)
        userEditor.removeAttribute(ATTR.MostRecentValidSubscriptionInceptionDate)
        userEditor.removeAttribute(ATTR.MostRecentValidSubscriptionInceptionEndDate)
        var mostRecentValidSubscription: Subscription? = null

        subscriptions
                .filter { it.isStatusValid }
                .forEach {
                    // offerUid must be non-null for every valid subscription; a null throws here,
                    // before save(), so none of the changes staged in this call are committed.
                    val offerUid = it.offerUid!!
                    debugLog("updateValidSubscription: every subs - [Offer title=${it.offerTitle}] | [Offer name=${it.offerUid}]")

                    // Replaces the candidate only when both inception dates are present and the
                    // new one is strictly later. A null date never displaces the current pick,
                    // and on a tie the first one is kept. For example, with inception times 100
                    // then 200 the one at 200 is kept.
                    if (mostRecentValidSubscription == null ||
                            (it.inceptionDate != null && mostRecentValidSubscription?.inceptionDate != null && it.inceptionDate!!.time > mostRecentValidSubscription!!.inceptionDate!!.time)) {
                        mostRecentValidSubscription = it
                    }
                    userEditor.addTag(TAG.ActiveSubscriptions, offerUid)
                }


        // The offerUid attribute is always written for the pick. The date attributes are written
        // only when its inception date is non-null, and the expiry attribute additionally needs
        // expirationDate; both store the raw Date values. For example, a pick with an inception
        // date and a null expirationDate gets only the offerUid and inception attributes.
        mostRecentValidSubscription?.let {
            userEditor.setAttribute(ATTR.MostRecentValidSubscription, it.offerUid!!)
            getDateString(it.inceptionDate)?.let {
                debugLog("most_recent_valid_subscription=${mostRecentValidSubscription?.offerUid}\n" +
                        "most_recent_valid_sub_inc_date=${mostRecentValidSubscription?.inceptionDate}\n" +
                        "most_recent_valid_sub_exp_date=${mostRecentValidSubscription?.expirationDate}\n")

                mostRecentValidSubscription?.inceptionDate?.let { userEditor.setAttribute(ATTR.MostRecentValidSubscriptionInceptionDate, it) }
                mostRecentValidSubscription?.expirationDate?.let { userEditor.setAttribute(ATTR.MostRecentValidSubscriptionInceptionEndDate, it) }
            }
        }

        userEditor.save()
    }

    /**
     * Sends visited_page with the given name as its label; any string is accepted.
     */
    fun visitedPage(@PageType name: String) {
        debugLog("visitedPage: $name")
        Batch.User.trackEvent(EVENT_VisitedPage, name)
    }
}
