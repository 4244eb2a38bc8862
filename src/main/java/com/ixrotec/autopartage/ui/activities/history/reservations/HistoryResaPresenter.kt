/*
 * Loads reservations from the network and exposes them as LiveData of view models, each pairing a
 * reservation with its station. The LiveData is created lazily and its creation starts
 * fetchReservations, so no request is made until something reads reservations. Errors go to the
 * view's displayError, and results are posted into that same LiveData.
 */
package com.ixrotec.autopartage.ui.activities.history.reservations

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.remote.NetworkManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HistoryResaPresenter
    : HistoryResaContract.Presenter() {
    private val reservationsData by lazy {
        // The also block runs once, on first access, so reading reservations both creates the
        // holder and starts the first fetch.
        MutableLiveData<List<HistoryResaContract.ReservationViewModel>>().also { fetchReservations() }
    }

    @SuppressLint("CheckResult")
    override fun fetchReservations() {
        NetworkManager.getInstance().getReservations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    view()?.displayError(ErrorManager.getRequestError(error))
                },
                onSuccess = { apiResultsResponse ->
                    reservationsData.postValue(
                        apiResultsResponse.results
                            .mapNotNull {
                                // Results whose station lookup yields no station are dropped by
                                // mapNotNull. For example, three results with one unknown station
                                // give a list of two.
                                StationDataManager.getStationById(it.station).blockingGet()?.station?.let { station ->
                                    HistoryResaContract.ReservationViewModel(Reservation(it), station)
                                }
                            }
                    )
                }
            )
    }

    // Exposed as read-only LiveData so that only this presenter can post values.
    override val reservations: LiveData<List<HistoryResaContract.ReservationViewModel>>
        get() = reservationsData
}
