/*
 * Creates or updates a pre-reservation for the given Subscription, then refreshes local data in
 * the background. It is an RxJava Function, so it can be used in a flatMap over a Subscription.
 * apply first asks ActivityDataManager for a pending pre-reservation of this kind. If one exists,
 * the modify call sends only the station list. If none exists, the create call also sends the car
 * categories, the subscriber UID and the quoted price. Both network Singles subscribe and observe
 * on the io scheduler, and their follow-up reloads run without being awaited.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class MakePreReservationFunction(
        private val kind: Reservation.Kind,
        private val stationsIds: List<String>,
        private val carCategories: List<String>,
        private val quotedPrice: Map<String, Int>
) : Function<Subscription, Single<out Any>> {

    override fun apply(sub: Subscription): Single<out Any> {
        val prefix = "[PreReservation]"
        // The result of this lookup chooses the branch. Non-null means an update to the existing
        // pre-reservation, and null means a new one is created.
        val pendingPreResa = ActivityDataManager.getPendingPreResa(kind, sub)
        Timber.d("$prefix Pending PreReservation $pendingPreResa")
        return if (pendingPreResa != null) {//MODIFY
            Timber.d("$prefix Update PreReservation with subscription: ${sub.subscriberUID}")
            // The !! throws if the pending entry has no preReservation. On this path carCategories
            // and quotedPrice are never sent.
            ActivityDataManager.networkManager.modifyPreReservation(kind.fieldName, pendingPreResa.preReservation!!.id, stationsIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        // Neither reload is awaited, so the returned Single succeeds whatever they
                        // do. Failures from both reloads, including the availabilities one, go to
                        // the same no-op error consumer.
                        ActivityDataManager.loadActivityFromRemote().subscribeBy(onSuccess = reloadActivityConsumer, onError = reloadActivityErrorConsumer)
                        StationDataManager.loadStationsAvailabilitiesRemote(stationsIds, sub.uid).subscribeBy(onSuccess = reloadAvailabilitiesConsumer, onError = reloadActivityErrorConsumer)
                    }
        } else { //CREATE
            Timber.d("$prefix Make PreReservation with subscription: ${sub.subscriberUID}")
            ActivityDataManager.networkManager.makePreReservation(kind.fieldName, carCategories, sub.subscriberUID, stationsIds, quotedPrice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess { preReservationResponse ->
                        if (kind == Reservation.Kind.CAR_RESERVATION) {
                            // Any kind other than CAR_RESERVATION is tracked as a parking
                            // reservation.
                            PushNotifBatchTrack.trackConfirmedCarReservationWithType(1)
                        } else {
                            PushNotifBatchTrack.trackConfirmedParkingReservationWithType(1)
                        }
                        Timber.d("$prefix New PreReservation added: load activities and availabilities")
                        // The response is saved locally before the activity reload begins. Unlike
                        // the modify path, availabilities are not reloaded here.
                        ActivityDataManager.preReservationDao.addPreReservation(preReservationResponse)
                        ActivityDataManager.loadActivityFromRemote().subscribeBy(onSuccess = reloadActivityConsumer, onError = reloadActivityErrorConsumer)
                    }
        }
    }
}
