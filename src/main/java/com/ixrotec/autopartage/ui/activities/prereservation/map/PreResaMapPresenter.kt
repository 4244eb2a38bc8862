/*
 * Sends the stations (and, for a car, the cars) picked on the map to the server as a
 * pre-reservation, and reloads the stations' availabilities, reporting each outcome to the view.
 * Both requests run on the io scheduler and deliver their results on the Android main thread,
 * where the view's widgets can be updated. The view is reached through view()?, so a result that
 * arrives when no view is attached is dropped. Car and park pre-reservations share one private
 * path and differ only by the reservation kind and the car ids.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.MakePreReservationFunction
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Makes (or changes) the pre-reservation of the stations picked on the map.
 */
class PreResaMapPresenter : PreResaMapContract.Presenter() {

    /**
     * The availabilities are asked for the active subscription's uid, or for null when no
     * subscription value is held; on success the view is only told to refresh its list, and the
     * loaded result is not passed to it.
     */
    override fun refreshAvailabilities(stationIds: List<String>) {
        StationDataManager.loadStationsAvailabilitiesRemote(stationIds, UserDataManager.activeSubs.value?.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { view()?.displayError(ErrorManager.getRequestError(it)) },
                        onSuccess = { view()?.refreshList() })
    }

    /**
     * A car pre-reservation sends the chosen car ids along with the stations and their prices.
     */
    override fun prereserveCar(stationIds: List<String>, carIds: ArrayList<String>, stationId: String?, prices: Map<String, Int>) =
            prereserve(Reservation.Kind.CAR_RESERVATION, stationIds, carIds, prices)

    /**
     * A park pre-reservation carries no car, so an empty car list is sent.
     */
    override fun prereservePark(stationIds: List<String>, stationId: String?, prices: Map<String, Int>) =
            prereserve(Reservation.Kind.PARK_RESERVATION, stationIds, emptyList(), prices)

    /**
     * A pending pre-reservation of the same kind is changed, else a new one is made.
     */
    private fun prereserve(kind: Reservation.Kind, stationIds: List<String>, carIds: List<String>, prices: Map<String, Int>) {
        // The active subscription is loaded first and handed to MakePreReservationFunction, which
        // makes the request from the kind, stations, cars and prices; an error from either step
        // reaches onError, where only the message of the mapped request error is passed to the
        // view.
        UserDataManager.getActiveSubs()
                .flatMap(MakePreReservationFunction(kind, stationIds, carIds, prices))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { view()?.displayErrorRefreshAvailabilities(ErrorManager.getRequestError(it).message) },
                        onSuccess = { view()?.onPreResaSuccess() })
    }
}
