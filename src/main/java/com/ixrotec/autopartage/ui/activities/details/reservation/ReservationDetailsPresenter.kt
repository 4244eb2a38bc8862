/*
 * Presenter for the reservation details screen: it merges two locally observed lists, reservations
 * and pre-reservations, into view models for the screen, and it sends cancellation requests whose
 * outcome it passes to the view. Each chain does its work on the IO scheduler and delivers results
 * on the Android main thread. Every callback goes through view()?, so a detached view simply skips
 * the update. Only the observing subscription is added to disposables.
 */
package com.ixrotec.autopartage.ui.activities.details.reservation

import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.ReservationDao
import com.ixrotec.autopartage.data.local.entity.PreReservationStation
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import timber.log.Timber

class ReservationDetailsPresenter : ReservationDetailsContract.Presenter() {

    /**
     * combineLatest emits a new pair whenever either list emits, once both have emitted at least
     * once. Each half of the pair is null when no PENDING entry matches its id. For example, a
     * cancelled reservation with id resaId yields a null first element. onNext reads activeSubs
     * again on the main thread and passes it to updateView together with the pair.
     */
    override fun observeBothReservations(resaId: Int, preResaId: Int) {
        Flowable.combineLatest(ActivityDataManager.observeReservations(), ActivityDataManager.observePreReservations(),
            BiFunction<List<ReservationDao.CompleteReservation>, List<PreReservationDao.CompletePreReservation>, Pair<ReservationDetailsContract.ReservationViewModel?, ReservationDetailsContract.PreResaViewModel?>> { reservations, preReservations ->

                val reservation = reservations.find { it.reservation?.id == resaId && it.reservation?.status == Reservation.Status.PENDING }
                    ?.let {
                        // The !! here cannot throw, because the find predicate only matches when
                        // reservation is non-null. A missing creation or expiration date becomes a
                        // 0 timestamp.
                        ReservationDetailsContract.ReservationViewModel(
                            it.reservation!!.id,
                            it.reservation!!.kind,
                            it.station,
                            it.reservation!!.creationDate?.time ?: 0,
                            it.reservation!!.expirationDate?.time ?: 0,
                            it.carCategory
                        )
                    }

                val preReservation = preReservations.find { it.preReservation?.id == preResaId && it.preReservation?.status == Reservation.Status.PENDING }
                    ?.let {
                        // Each station view model gets the pre-reservation kind and the value of
                        // activeSubs at the moment the combiner runs. That value may differ from
                        // the one read later in onNext.
                        ReservationDetailsContract.PreResaViewModel(
                            it.preReservation!!.id,
                            it.preReservation!!.kind,
                            it.carCategories.map { it.carCategory!! },
                            it.stations.map { preResaStation ->
                                ReservationDetailsContract.PreResaStationViewModel(
                                    preResaStation.station!!,
                                    preResaStation.preReservationStation!!.firstInQueue,
                                    it.preReservation!!.kind,
                                    UserDataManager.activeSubs.value
                                )
                            })
                    }

                Pair(reservation, preReservation)
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val subscription = UserDataManager.activeSubs.value
                    view()?.updateView(it, subscription)
                }
            ).addTo(disposables)
    }

    /**
     * The filter sends the remaining ids to the server. For example, stationIds [A, B, C] with
     * stationToRemove B sends [A, C]. The local row is deleted only after the server accepts the
     * change. On failure the view gets both a station-specific error callback and a general error
     * message.
     */
    override fun cancelOnePreResa(kind: Reservation.Kind, preReservationId: Int, carCategoryIds: List<String>?, stationIds: List<String>, stationToRemove: String) {
        // The pending pre-reservation is changed to every station except the one to remove
        ActivityDataManager.networkManager.modifyPreReservation(kind.fieldName, preReservationId, stationIds.filter { it != stationToRemove })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    ioThread {
                        val deletedLine = ActivityDataManager.deletePreReservationStation(PreReservationStation(stationToRemove, preReservationId, false))
                        // The view is told of success only when the local delete removed at least
                        // one row. If no row matched, the view gets no callback at all.
                        if (deletedLine > 0) {
                            // This call is made from inside the ioThread block, not from the
                            // main-thread delivery set up by observeOn.
                            view()?.deletePreReservationStationSuccess(stationToRemove)
                        }
                    }
                },
                onError = {
                    view()?.deletePreReservationStationError(stationToRemove)
                    view()?.displayError(ErrorManager.getRequestError(it))
                }
            )
    }

    override fun cancelAllPreResa(kind: Reservation.Kind, preReservationId: Int) {
        // A completed request that returns a non-successful HTTP response arrives in onSuccess.
        // Its error body is shown from there. A transport or other exception goes to onError
        // instead.
        ActivityDataManager.cancelPreReservation(kind, preReservationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    if (it.isSuccessful) {
                        view()?.onPreReservationCancelSuccess()
                    } else {
                        view()?.displayError(ErrorManager.getRequestError(it.errorBody()))
                    }
                },
                onError = {
                    Timber.e("[Pre-Reservation] Cancel Pre-Reservation FAILED")
                    it.printStackTrace()
                    view()?.displayError(ErrorManager.getRequestError(it))
                }
            )
    }

    /**
     * The success value is checked by runtime type, because it may be either a Boolean or a
     * Retrofit Response. stationId is only passed on to the confirmation dialog.
     */
    override fun cancelReservation(carCategoryUID: String?, reservationId: Int, stationId: String?, askedBothResa: Boolean) {
        // A non-null car category means a car reservation; null means a park reservation. The
        // activity is reloaded afterwards, so the cancelled reservation leaves the screens.
        ActivityDataManager.cancelReservation(if (carCategoryUID != null) Reservation.Kind.CAR_RESERVATION else Reservation.Kind.PARK_RESERVATION, reservationId, null, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    if (it is Boolean && !it) {
                        // A false Boolean means no request result was returned. The user is then
                        // asked to confirm cancelling both, with the same car category,
                        // reservation and station ids.
                        view()?.openDialogConfirmCancelBoth(carCategoryUID, reservationId, stationId)
                    }
                    if (it is Response<*>) {
                        // A Response counts as success only when its HTTP status is successful.
                        // Otherwise the view shows the error built from its error body.
                        if (it.isSuccessful) {
                            view()?.onReservationCancelSuccess()
                        } else {
                            view()?.displayError(ErrorManager.getRequestError(it.errorBody()))
                        }
                    }
                },
                onError = {
                    Timber.e("[Reservation] Cancel reservation FAILED")
                    it.printStackTrace()
                    view()?.displayError(ErrorManager.getRequestError(it))
                }
            )
    }

}
