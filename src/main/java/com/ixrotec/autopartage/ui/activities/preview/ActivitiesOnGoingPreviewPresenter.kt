/*
 * Merges four data streams from ActivityDataManager with a one-second timer, and turns each
 * combined emission into the list of ongoing activities for the view. The list is rebuilt from
 * scratch each time, in a fixed order: pending reservations, then pending pre-reservations, then
 * at most one rental and at most one charge. Nothing reaches the view until every source has
 * emitted at least once, because combineLatest waits for all of them.
 */
package com.ixrotec.autopartage.ui.activities.preview

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ActivitiesModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ChargeModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.PreResaModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.RentalModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ReservationModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

class ActivitiesOnGoingPreviewPresenter : ActivitiesOnGoingPreviewContract.Presenter() {

    /**
     * Ticks at once and then every second. Its value is ignored downstream; it only forces the
     * list to be rebuilt each second even when no data changes. onBackpressureLatest keeps only
     * the newest tick if the consumer falls behind.
     */
    private val timer: Flowable<Long> = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
            .onBackpressureLatest()

    /**
     * Holds the current subscription so that a second call to observeBothReservationsAndRentals
     * can cancel the first one.
     */
    private var disposable: Disposable? = null

    override fun observeBothReservationsAndRentals() {
        // Cancels any earlier pipeline first; otherwise two subscriptions would both push lists to
        // the view.
        disposable?.dispose()
        // The nested combineLatest calls shape the value as Pair(Pair(Triple(reservations,
        // preReservations, rentals), charges), tick), which is why onNext destructures
        // groupedLists.first and groupedLists.second. observeOn(main thread) delivers onNext on
        // the UI thread, where the view is updated. The subscription is also added to disposables.
        disposable = ActivityDataManager.observeReservations()
                .combineLatest(
                        ActivityDataManager.observePreReservations(),
                        ActivityDataManager.observeRentals()
                )
                .combineLatest(
                        ActivityDataManager.observeCharges()
                )
                .combineLatest(
                        timer
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { (groupedLists, _) ->
                            val (reservations, preReservations, rentals) = groupedLists.first
                            val charges = groupedLists.second

                            val ongoingActivities: MutableList<ActivitiesModel> = arrayListOf()

                            // Reservations pending
                            reservations
                                    .forEach { completeReservation ->
                                        completeReservation.reservation?.let { reservation ->
                                            if (reservation.status == Reservation.Status.PENDING) {
                                                // A missing date becomes 0 rather than null. For
                                                // example, a reservation with no expirationDate is
                                                // emitted with expirationTime 0.
                                                val creationTime = reservation.creationDate?.time ?: 0
                                                val expirationTime = reservation.expirationDate?.time ?: 0

                                                ongoingActivities += ReservationModel(
                                                    reservation.id,
                                                    reservation.kind,
                                                    reservation.status,
                                                    creationTime,
                                                    expirationTime
                                                )
                                            }
                                        }
                                    }

                            // Pre-reservations pending
                            preReservations
                                    .forEach { completePreReservation ->
                                        completePreReservation.preReservation?.let { preReservation ->
                                            if (preReservation.status == Reservation.Status.PENDING) {
                                                val creationTime = preReservation.creationDate?.time ?: 0
                                                val expirationTime = preReservation.expirationDate?.time ?: 0

                                                // A pending pre-reservation with three stations
                                                // gives stationsCount 3; one with no stations gives
                                                // 0.
                                                ongoingActivities += PreResaModel(
                                                    preReservation.id,
                                                    preReservation.kind,
                                                    preReservation.status,
                                                    creationTime,
                                                    expirationTime,
                                                    completePreReservation.stations.size
                                                )
                                            }
                                        }
                                    }

                            // Ongoing rental
                            val ongoingRental = rentals
                                    .firstOrNull {
                                        // A rental counts as ongoing while it has no endDate and
                                        // its subscriberUID equals the active subscription's.
                                        // firstOrNull keeps only the first such rental, so the
                                        // list never holds two RentalModels; its startDate becomes
                                        // creationTime, or 0 if missing. Charges below follow the
                                        // same rule and use their uid's startDate.
                                        it.rental?.endDate == null && it.rental?.subscriberUID == UserDataManager.activeSubs.value?.subscriberUID
                                    }
                            ongoingRental?.let { rental ->
                                ongoingActivities += RentalModel(rental.rental?.startDate?.time ?: 0)
                            }

                            // Ongoing charge
                            val ongoingCharge = charges
                                    .firstOrNull { it.endDate == null && it.uid.subscriberUID == UserDataManager.activeSubs.value?.subscriberUID }
                            ongoingCharge?.let { charge ->
                                ongoingActivities += ChargeModel(charge.uid.startDate.time)
                            }

                            view()?.updateBothReservationsAndRentals(ongoingActivities)
                        }
                ).addTo(disposables)
    }
}
