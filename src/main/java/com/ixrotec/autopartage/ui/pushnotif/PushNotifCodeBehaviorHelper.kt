/*
 * Dispatches a push-notification event code by exact match against a fixed set of string
 * constants. Each constant's value equals its own name, so a code must arrive spelled exactly that
 * way, with the same case, to match. The codes form families: parking and car pre-reservations,
 * generic reservation cancellations, rentals, and charges. Each family has _DURATION_ONLY variants
 * that are separate constants, so they never fall into the base branch. The object holds no state,
 * so handleCode can be called from any caller in any order.
 */
package com.ixrotec.autopartage.ui.pushnotif

/**
 * Helpers delegation class used to handle the event code depending on
 * its values
 */
object PushNotifCodeBehaviorHelper {

    private const val PARK_PRE_RESERVATION_CANCELLED = "PARK_PRE_RESERVATION_CANCELLED"
    private const val PARK_PRE_RESERVATION_EXPIRED = "PARK_PRE_RESERVATION_EXPIRED"
    private const val PARK_RESERVATION_AFTER_PRE_RESERVATION = "PARK_RESERVATION_AFTER_PRE_RESERVATION"
    private const val PARK_RESERVATION_UPDATE_AFTER_PRE_RESERVATION = "PARK_RESERVATION_UPDATE_AFTER_PRE_RESERVATION"
    private const val PARK_RESERVATION_CANCELLED_INSTALLABLE_FAILURE = "PARK_RESERVATION_CANCELLED_INSTALLABLE_FAILURE"
    private const val CAR_PRE_RESERVATION_CANCELLED = "CAR_PRE_RESERVATION_CANCELLED"
    private const val CAR_PRE_RESERVATION_EXPIRED = "CAR_PRE_RESERVATION_EXPIRED"
    private const val CAR_RESERVATION_AFTER_PRE_RESERVATION = "CAR_RESERVATION_AFTER_PRE_RESERVATION"
    private const val CAR_RESERVATION_UPDATE_AFTER_PRE_RESERVATION = "CAR_RESERVATION_UPDATE_AFTER_PRE_RESERVATION"
    private const val RESERVATION_CANCELLED_INSTALLABLE_FAILURE = "RESERVATION_CANCELLED_INSTALLABLE_FAILURE"
    private const val RESERVATION_CANCELLED_TIMEOUT = "RESERVATION_CANCELLED_TIMEOUT"
    private const val RENTAL_QUITE_LONG = "RENTAL_QUITE_LONG"
    private const val RENTAL_FINISHED = "RENTAL_FINISHED"
    private const val CHARGE_QUITE_LONG = "CHARGE_QUITE_LONG"
    private const val CHARGE_FINISHED = "CHARGE_FINISHED"
    private const val CHARGE_FINISHED_DURATION_ONLY = "CHARGE_FINISHED_DURATION_ONLY"
    private const val CHARGE_QUITE_LONG_DURATION_ONLY = "CHARGE_QUITE_LONG_DURATION_ONLY"
    private const val RENTAL_FINISHED_DURATION_ONLY = "RENTAL_FINISHED_DURATION_ONLY"
    private const val RENTAL_QUITE_LONG_DURATION_ONLY = "RENTAL_QUITE_LONG_DURATION_ONLY"

    /**
     * Each code selects at most one branch. Because this when is a statement and has no else, an
     * unknown code, such as a lowercase spelling or an empty string, matches nothing and the call
     * simply returns without error.
     */
    fun handleCode(code: String) {
        when (code) {
            PARK_PRE_RESERVATION_CANCELLED -> {
            }

            PARK_PRE_RESERVATION_EXPIRED -> {
            }

            PARK_RESERVATION_AFTER_PRE_RESERVATION -> {
            }

            PARK_RESERVATION_UPDATE_AFTER_PRE_RESERVATION -> {
            }

            PARK_RESERVATION_CANCELLED_INSTALLABLE_FAILURE -> {
            }

            CAR_PRE_RESERVATION_CANCELLED -> {
            }

            CAR_PRE_RESERVATION_EXPIRED -> {
            }

            CAR_RESERVATION_AFTER_PRE_RESERVATION -> {
            }

            CAR_RESERVATION_UPDATE_AFTER_PRE_RESERVATION -> {
            }

            RESERVATION_CANCELLED_INSTALLABLE_FAILURE -> {
            }

            RESERVATION_CANCELLED_TIMEOUT -> {
            }

            RENTAL_QUITE_LONG -> {
            }

            RENTAL_FINISHED -> {
            }

            // The _DURATION_ONLY codes have their own branches, placed next to their base codes.
            // For example, RENTAL_FINISHED_DURATION_ONLY lands here and never in the
            // RENTAL_FINISHED branch.
            RENTAL_QUITE_LONG_DURATION_ONLY -> {
            }

            RENTAL_FINISHED_DURATION_ONLY -> {
            }

            CHARGE_QUITE_LONG -> {
            }

            CHARGE_FINISHED -> {
            }

            CHARGE_QUITE_LONG_DURATION_ONLY -> {
            }

            CHARGE_FINISHED_DURATION_ONLY -> {
            }
        }
    }
}
