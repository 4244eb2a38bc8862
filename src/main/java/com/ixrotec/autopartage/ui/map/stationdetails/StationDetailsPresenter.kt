/*
 * Backs a station details screen: it keeps LiveData for the shown station id, the station with the
 * signed-in user's active subscriptions, the pending activities at that station and whether the
 * station is a favorite, and it turns favorite and reservation actions into data manager calls
 * whose outcomes go to the view. The activities stream is the hub: each emission filters
 * activities by the current stationId value and calls loadStation, which reposts stationId and
 * refetches the station. stationId must hold a value before activities produce anything, and
 * isFavorite must be read before handleFavorite can toggle anything.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsContract.ActivitiesModel
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsContract.PreResaModel
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsContract.ReservationModel
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsContract.StationWithActiveSubsModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Schedulers.io

import java.util.Date

import timber.log.Timber

class StationDetailsPresenter : StationDetailsContract.Presenter() {
    /**
     * Each delegate returns a Kotlin object, so the lazy wrapper only defers the reference and
     * every presenter shares the same manager instances.
     */
    private val stationDataManager: StationDataManager by lazy { StationDataManager }
    private val activityDataManager: ActivityDataManager by lazy { ActivityDataManager }
    private val favoriteDataManager: FavoriteDataManager by lazy { FavoriteDataManager }

    /**
     * Written with postValue in loadStation, so a main-thread reader right after that call can
     * still see the previous id until the posted task runs.
     */
    override val stationId: MutableLiveData<String> = MutableLiveData()
    override val station: MutableLiveData<StationWithActiveSubsModel> = MutableLiveData()
    /**
     * Starts without a value, so handleFavorite ignores clicks until the isFavorite subscription
     * has posted once.
     */
    private val isFavoriteLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * First access subscribes; combineLatest emits only after all four streams have emitted once
     * and then on any change. Only reservations and pre-reservations are destructured, so rentals
     * and charges act purely as triggers for recomputing the list.
     */
    override val activities: MutableLiveData<ArrayList<ActivitiesModel>> by lazy {
        MutableLiveData<ArrayList<ActivitiesModel>>().also { liveData ->
            Flowables.combineLatest(
                    Flowables.combineLatest(
                            activityDataManager.observeReservations(),
                            activityDataManager.observePreReservations(),
                            activityDataManager.observeRentals()),
                    activityDataManager.observeCharges()
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy { (reservationData, _) ->
                        val (reservationList, preReservationList) = reservationData
                        // Read at every emission rather than captured, so a later loadStation
                        // changes the filter; while null, neither the list nor the station is
                        // refreshed.
                        val stationId = stationId.value
                        if (stationId != null) {
                            val activitiesList = arrayListOf<ActivitiesModel>()
                            for (reservation in reservationList) {
                                // A reservation counts only when its station uid matches and its
                                // status is PENDING; a null station or null reservation is
                                // skipped.
                                if (reservation.station?.uid == stationId) {
                                    reservation.reservation?.also {
                                        if (it.status == Reservation.Status.PENDING) {
                                            activitiesList.add(ReservationModel(it.kind, it.carCategoryUID))
                                        }
                                    }
                                }
                            }
                            // A pre-reservation adds one PreResaModel when it has a pending
                            // entry at this station, however many stations it spans.
                            for (preReservationWithStations in preReservationList) {
                                // Pre-reservations A(pending at S1, pending at S2) shown on S1
                                // yield one PreResaModel, because the break stops scanning the
                                // remaining stations.
                                for (preReservationWithStation in preReservationWithStations.stations) {
                                    if (preReservationWithStation.station?.uid == stationId &&
                                            preReservationWithStation.preReservation?.status == Reservation.Status.PENDING) {
                                        preReservationWithStation.preReservation?.also {
                                            // The car categories come from the parent
                                            // pre-reservation, not from the matching station
                                            // entry.
                                            activitiesList.add(PreResaModel(it.kind, preReservationWithStations.carCategories))
                                        }
                                        break
                                    }
                                }
                            }
                            // Any change in the four streams refetches the station, so the station
                            // details refresh along with the list; the fetch is asynchronous and
                            // may land after the list below.
                            loadStation(stationId)
                            // Posted even though this runs on the main thread, so observers see it
                            // on a later main-loop pass.
                            liveData.postValue(activitiesList)
                        }
                    }.addTo(disposables)
        }

    }
    /**
     * Holds only the latest favorites subscription so the next isFavorite read can drop it.
     */
    private var isFavoriteDisposable: Disposable? = null

    /**
     * Signed-out users are sent to their account screen; signed-in users toggle based on the last
     * posted favorite state, and a missing state makes the call a no-op.
     */
    override fun handleFavorite(favorite: Favorite) {
        if (!UserDataManager.isUserSignedIn()) {
            view()?.redirectToMyAccount()
        } else {
            isFavoriteLiveData.value?.let {
                if (it) {
                    deleteFavorite(favorite)
                } else {
                    addFavorite(favorite)
                }
            }
        }
    }

    /**
     * No schedulers are set, so callbacks run on whatever thread getStationById delivers on;
     * onError therefore hops to the main thread for the view, while onSuccess relies on postValue.
     * Active subscriptions are fetched with blockingGet inside onSuccess, holding that thread
     * until they arrive, and signed-out users get null subscriptions.
     */
    override fun loadStation(stationId: String) {
        this.stationId.postValue(stationId)
        stationDataManager.getStationById(stationId)
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            AndroidSchedulers.mainThread().scheduleDirect {
                                view()?.displayError(ErrorManager.getRequestError(it))
                            }
                        },
                        onSuccess = {
                            station.postValue(StationWithActiveSubsModel(it,
                                    if (UserDataManager.isUserSignedIn()) UserDataManager.getActiveSubs().blockingGet() else null))
                        }
                )
    }

    /**************************************************************
     * FAVORITES
     */

    override fun addHistory(stationUid: String) {
        // The history entry is stamped with the device clock at call time.
        favoriteDataManager.addHistory(stationUid, null, Date())
    }

    /**
     * Each read starts a fresh subscription and compares every favorites emission against
     * stationId.value at that moment. While stationId has no value, an entry with a null favorite
     * or null station uid counts as a match and yields true.
     */
    override val isFavorite: LiveData<Boolean> get() {
        // Disposing the previous subscription, and dropping it from the presenter's disposables,
        // keeps repeated calls from stacking observers that all post to the same LiveData.
        isFavoriteDisposable?.let(disposables::remove)
        // No observeOn is needed because the result is delivered with postValue.
        isFavoriteDisposable = favoriteDataManager.observeFavorites()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { favorites -> isFavoriteLiveData.postValue(favorites.find { favorite -> favorite.favorite?.stationUID == stationId.value } != null) },
                        { it.printStackTrace() }
                ).addTo(disposables)
        // The same LiveData instance is returned on every read, so observers attached earlier keep
        // receiving updates from the new subscription.
        return isFavoriteLiveData
    }

    /**
     * The success callback is empty, so the view sees the new state only through the favorites
     * stream observed in isFavorite.
     */
    private fun addFavorite(favorite: Favorite) {
        favoriteDataManager.addOrEditFavorite(favorite)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            view()?.displayError(ErrorManager.getRequestError(it))
                        },
                        onSuccess = {}
                )
    }

    /**
     * Matches stored favorites by station uid and deletes the first match's uid; when nothing
     * matches, no delete is issued and no error is shown. getFavorites has no subscribeOn, so it
     * runs on whatever thread that call uses.
     */
    private fun deleteFavorite(favorite: Favorite) {
        favoriteDataManager.getFavorites().observeOn(mainThread()).subscribeBy(
                onError = {
                    it.printStackTrace()
                    view()?.displayError(ErrorManager.getRequestError(it))
                },
                onSuccess = {
                    val favCheck = it.find { fav -> fav.stationUID == favorite.stationUID }?.uid
                    favCheck?.let { uid ->
                        favoriteDataManager.deleteFavorite(uid)
                                .subscribeOn(io())
                                .observeOn(mainThread())
                                .subscribeBy(
                                        onError = {
                                            it.printStackTrace()
                                            view()?.displayError(ErrorManager.getRequestError(it))
                                        },
                                        onSuccess = {}
                                )
                    }
                }
        )
    }

    /**************************************************************
     * RESERVATIONS
     */

    override fun reserveCar(stationId: String, carCategory: CarCategory?, quoteUID: String?,
                            withPreference: Boolean, isReturn: Boolean, quotedPrice: Int) {
        // When isPrecheckReserveOK returns false, the request is dropped without any callback to
        // the view.
        if (isPrecheckReserveOK()) {
            // Without a quote the reservation is made directly at quotedPrice; with one, only the
            // confirmation dialog opens and no request is sent here.
            if (quoteUID == null) {
                // no priced offers available
                activityDataManager.makeReservation(
                        Reservation.Kind.CAR_RESERVATION, stationId, carCategory,
                        withPreference, isReturn, quotedPrice)
                        .subscribeOn(io())
                        .observeOn(mainThread())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                    val requestError = ErrorManager.getRequestError(it)
                                    view()?.displayErrorRefreshAvailabilities(requestError.message)
                                },
                                onSuccess = {
                                    // a false result means a pre-reservation has to be discarded first
                                    if (it is Boolean && !it) {
                                        // The dialog receives the same station, category and price
                                        // so the reservation can be retried once the
                                        // pre-reservation is discarded.
                                        view()?.openDialogDiscardPreResaCar(stationId, carCategory, quotedPrice)
                                    } else {
                                        Timber.d("[Reservation] New reservation car "
                                                + "finished: can now update view")
                                        view()?.refreshView()
                                    }
                                }
                        )
            } else {
                // priced offers available : open "confirm resa car" dialog
                view()?.openDialogPricedResaCar(stationId, carCategory, quoteUID, quotedPrice)
            }
        }
    }

    /**
     * Same flow as reserveCar but with PARK_RESERVATION and no car category; errors go to
     * displayErrorRefreshAvailabilities with the request error's message.
     */
    override fun reservePark(stationId: String, quoteUID: String?,
                             withPreference: Boolean, isReturn: Boolean, quotedPrice: Int) {
        if (isPrecheckReserveOK()) {
            if (quoteUID == null) {
                // no priced offers available
                activityDataManager.makeReservation(
                        Reservation.Kind.PARK_RESERVATION, stationId, null,
                        withPreference, isReturn, quotedPrice)
                        .subscribeOn(io())
                        .observeOn(mainThread())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                    val requestError = ErrorManager.getRequestError(it)
                                    view()?.displayErrorRefreshAvailabilities(requestError.message)
                                },
                                onSuccess = {
                                    // a false result means a pre-reservation has to be discarded first
                                    if (it is Boolean && !it) {
                                        // A false result opens the discard dialog with the same
                                        // station and price for a retry.
                                        view()?.openDialogDiscardPreResaPark(stationId, quotedPrice)
                                    } else {
                                        Timber.d("[Reservation] New reservation park "
                                                + "finished: can now update view")
                                        // Any other success value, including non-Boolean results,
                                        // is treated as a finished reservation.
                                        view()?.refreshView()
                                    }
                                }
                        )
            } else {
                // priced offers available : open "confirm resa park" dialog
                view()?.openDialogPricedResaPark(stationId, quoteUID, quotedPrice)
            }
        }
    }
}
