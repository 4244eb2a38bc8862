/*
 * Keeps local reservation, pre-reservation, charge and rental data in sync with the server and
 * exposes it to the rest of the app. The observe methods pass the DAO streams straight through.
 * loadActivityFromRemote fetches the whole activity and merges it into the four DAOs.
 * startObservingRemoteActivity runs that fetch on every user emission and every timer tick. The
 * make and cancel calls go to the network manager, usually with the active subscription's
 * subscriber UID, and then fire an unawaited refresh unless fromMonitoring is set. A relay
 * forwards appairing responses from broadcastAppairingResponse to observers.
 */
package com.ixrotec.autopartage.data.manager

import androidx.annotation.StringDef
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.ChargeDao
import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.dao.ReservationDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.local.entity.PreReservationStation
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.request.Feedback
import com.ixrotec.autopartage.data.remote.api.response.ActivityResponse
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack
import com.ixrotec.autopartage.ui.pushnotif.platform.firebase.PushNotifFirebaseMessagingService.AppairingResponse

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import retrofit2.Response

/**
 * As a singleton object, the lazy DAOs, the relay and the timer disposable are one shared instance
 * for the whole process.
 */
object ActivityDataManager {

    /**
     * These are the only two values allowed by the ActivityType annotation at the end of the
     * object.
     */
    const val ACTIVITY_TYPE_CHARGE = "ACTIVITY_TYPE_CHARGE"
    const val ACTIVITY_TYPE_RENTAL = "ACTIVITY_TYPE_RENTAL"

    /**
     * A compile-time constant, declared before the timer that reads it.
     */
    private const val ACTIVITY_REFRESH_PERIOD: Long = 60

    // Ticks immediately, then every ACTIVITY_REFRESH_PERIOD seconds
    private val timer: Observable<Long> = Observable.interval(0, ACTIVITY_REFRESH_PERIOD, TimeUnit.SECONDS)
    /**
     * Set by startObservingRemoteActivity and disposed by stopObservingRemoteActivity; a new start
     * replaces it.
     */
    private var refreshActivityTimerDisposable: Disposable? = null

    /**
     * A PublishRelay never errors or completes and keeps no value, so only subscribers present
     * when accept runs get a response.
     */
    private val appairingRelay: PublishRelay<AppairingResponse> = PublishRelay.create()

    /**
     * Kotlin lazy is synchronized by default, so the instance is fetched once, on first access
     * from any thread.
     */
    internal val networkManager: NetworkManager by lazy { NetworkManager.getInstance() }

    /**
     * Each DAO is fetched from the database on first use, not when the object loads.
     */
    internal val reservationDao: ReservationDao by lazy { AutoPartageDB.getDatabase().reservationDao() }
    internal val preReservationDao: PreReservationDao by lazy { AutoPartageDB.getDatabase().preReservationDao() }
    internal val chargeDao: ChargeDao by lazy { AutoPartageDB.getDatabase().chargeDao() }
    internal val rentalDao: RentalDao by lazy { AutoPartageDB.getDatabase().rentalDao() }

    fun observeReservations(): Flowable<List<ReservationDao.CompleteReservation>> = reservationDao.observeReservations()
    fun observePreReservations(): Flowable<List<PreReservationDao.CompletePreReservation>> =
            preReservationDao.observePreReservations()

    fun observeCharges(): Flowable<List<Charge>> = chargeDao.observeCharges()

    fun observeRentals(): Flowable<List<RentalDao.CompleteRental>> = rentalDao.observeRentals()

    @Suppress("UNCHECKED_CAST")
    fun observeMostRecentEndedCharge(): Flowable<Charge> = chargeDao.observeMostRecentChargeEnded() as Flowable<Charge>

    fun observeMostRecentEndedRental(): Flowable<RentalDao.CompleteRental> = rentalDao.observeMostRecentRentalEnded()

    /**
     * This returns the relay itself, so holders can also push values into it.
     */
    fun observeAppairingResponse(): PublishRelay<AppairingResponse> = appairingRelay

    /**
     * Delivered synchronously on the caller's thread; a response sent with no subscriber attached
     * is lost.
     */
    fun broadcastAppairingResponse(response: AppairingResponse) {
        appairingRelay.accept(response)
    }

    /**
     * Get the activity from remote & store data
     */
    fun loadActivityFromRemote(): Single<ActivityResponse> {
        // The DB writes are queued with ioThread inside doOnSuccess, so subscribers may get the
        // response before the rows are stored. Each merge deletes the rows missing from the
        // response.
        return networkManager.getActivity()
                .observeOn(Schedulers.io())
                .doOnSuccess { activityResponse ->
                    ioThread {
                        // Do not forget the fake -> do not delete (should at best override the preResa)
                        reservationDao.mergeFromRemote(activityResponse.reservations)
                        // The four merges run one after another in a single ioThread block, in
                        // this order.
                        preReservationDao.mergeFromRemote(activityResponse.prereservations)
                        chargeDao.mergeFromRemote(activityResponse.charges)
                        rentalDao.mergeFromRemote(activityResponse.rentals)
                    }
                    // Runs on the io scheduler right after the merges are queued, not after they
                    // finish.
                    DeviceConfigManager.saveActivityRefreshDate()
                }
                .doOnError {
                    // doOnError only logs; the error still reaches the subscriber.
                    it.printStackTrace()
                }
    }

    /**
     * Disposing first keeps repeated starts from leaving two refresh loops running.
     */
    fun startObservingRemoteActivity() {
        stopObservingRemoteActivity()

        // combineLatest emits only after both sources have emitted, then on each new value from
        // either. Example: the timer ticks at 0s and the user emits at 5s, so fetches happen at
        // 5s, 60s and 120s, plus one for each later user change. LATEST keeps only the newest tick
        // under backpressure.
        refreshActivityTimerDisposable = Flowables.combineLatest(
                        UserDataManager.observeUser(),
                        timer.toFlowable(BackpressureStrategy.LATEST))
                .subscribe { loadActivityFromRemote().subscribeBy(onError = { }) }
    }

    /**
     * Each fetch's Single is subscribed fire-and-forget and its errors are dropped.
     */
    @Suppress("unused")
    fun postRentalFeedback(uid: String, feedback: Feedback) {
        // retry(3) resubscribes after up to three failures, so there are at most four attempts;
        // the outcome is ignored.
        networkManager.postRentalFeedback(uid, feedback)
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribeBy(onSuccess = { /* Nothing to do on success ATM */ }, onError = { /* Nothing to do on error ATM */ })
    }

    /**
     * The active subscription is resolved first, so a failure there fails the Single before any
     * network call. quotedPrice defaults to an empty map.
     */
    fun makePreReservation(kind: Reservation.Kind, carCategoryIds: List<String>?,
                           stationsIds: List<String>,
                           quotedPrice: Map<String, Int> = HashMap()): Single<Any> =
            UserDataManager.getActiveSubs().flatMap { activeSubscription ->
                networkManager.makePreReservation(kind.fieldName, carCategoryIds, activeSubscription.subscriberUID,
                        stationsIds, quotedPrice).map { it as Any }
            }

    /**
     * Both schedulers are io, so the tracking and the DAO delete in doOnSuccess run off the
     * caller's thread.
     */
    fun cancelPreReservation(kind: Reservation.Kind, reservationId: Int): Single<Response<Void>> =
            networkManager.cancelPreReservation(kind, reservationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        // A non-successful HTTP response still reaches the caller as a success,
                        // but nothing local changes.
                        if (!it.isSuccessful) return@doOnSuccess
                        if (kind == Reservation.Kind.CAR_RESERVATION) {
                            PushNotifBatchTrack.trackCanceledCarReservationWithType(1)
                        } else {
                            PushNotifBatchTrack.trackCanceledParkingReservationWithType(1)
                        }
                        // The delete runs right away on this io thread, unlike
                        // cancelPreReservationInDb, which queues it.
                        preReservationDao.deletePreReservationById(reservationId)
                        // Trigger get updated status to update state
                        loadActivityFromRemote().subscribeBy(onSuccess = { }, onError = { })
                    }

    /**
     * The refresh starts from map, once the cancel response arrives; the monitoring path skips it.
     */
    fun cancelReservation(kind: Reservation.Kind, reservationId: Int, reason: String?,
                          fromMonitoring: Boolean): Single<Any> =
            UserDataManager.getActiveSubs().flatMap { activeSubscription ->
                networkManager.cancelReservation(kind, reservationId)
                        .subscribeOn(Schedulers.io())
                        .map<Any> { res ->
                            if (!fromMonitoring) {
                                loadActivityFromRemote().subscribeBy(onSuccess = { }, onError = { })
                            }
                            res
                        }
            }

    /**
     * This returns before the row is updated because the write is queued on ioThread.
     */
    fun cancelReservationInDb(reservationId: Int) {
        ioThread { reservationDao.cancelReservation(reservationId) }
    }

    fun cancelPreReservationInDb(preReservationId: Int) {
        ioThread { preReservationDao.cancelPreReservation(preReservationId) }
    }

    /**
     * blockingGet blocks the calling thread until the query ends. The result is null when no
     * pending reservation matches the kind and subscription.
     */
    fun getPendingResa(kind: Reservation.Kind, sub: Subscription):
            ReservationDao.CompleteReservation? =
            reservationDao.getPendingReservationWithSubscriptionId(kind.fieldName,
                    sub.uid).subscribeOn(Schedulers.io()).blockingGet().firstOrNull()

    /**
     * Works like getPendingResa, reading from the pre-reservation DAO instead.
     */
    fun getPendingPreResa(kind: Reservation.Kind, sub: Subscription):
            PreReservationDao.CompletePreReservation? =
            preReservationDao.getPendingPreReservationWithSubscriptionId(kind.fieldName,
                    sub.uid).subscribeOn(Schedulers.io()).blockingGet().firstOrNull()

    /**
     * This runs on the calling thread with no scheduler, unlike the other database calls here, and
     * returns the DAO delete's result.
     */
    fun deletePreReservationStation(station: PreReservationStation): Int =
            AutoPartageDB.getDatabase().preReservationStationDao().delete(station)

    fun makeReservation(kind: Reservation.Kind, stationId: String, category: CarCategory?,
                        immediate: Boolean, fromMonitoring: Boolean, duration: Int): Single<Any> =
            UserDataManager.getActiveSubs().flatMap {
                // duration is passed as the named subscriptionId argument; the subscription's
                // subscriberUID is passed separately.
                networkManager.makeReservation(kind.fieldName, category?.uid, it.subscriberUID, stationId,
                        subscriptionId = duration).map<Any> { res ->
                    // If it is called from the auto-monitoring service, no need to refresh the
                    // activity fragment
                    if (!fromMonitoring) {
                        // The refresh is not awaited; the caller gets res while the fetch may
                        // still be running.
                        loadActivityFromRemote()
                                .subscribeBy(onError = { })
                    }
                    res
                }
            }

    fun stopObservingRemoteActivity() {
        // The field is read once into a local; after disposal the reference stays in the field
        // until the next start replaces it.
        val curDisposable = this.refreshActivityTimerDisposable
        curDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    /**
     * StringDef lets lint limit String values marked with ActivityType to the two constants above;
     * RUNTIME retention keeps the annotation visible through reflection.
     */
    @StringDef(ACTIVITY_TYPE_CHARGE,
            ACTIVITY_TYPE_RENTAL)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ActivityType
}
