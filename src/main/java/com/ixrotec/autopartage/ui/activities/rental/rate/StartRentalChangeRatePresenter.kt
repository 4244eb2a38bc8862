/*
 * Backs the rate-selection screen: it exposes a reservation from the local cache as LiveData and
 * asks the server to change a reservation's package. getLocalReservation builds the LiveData once
 * and fills it from the cache. fetchLocalReservation reloads into that same LiveData, so it only
 * has an effect after getLocalReservation has run. selectRate either finishes at once under a
 * resource flag or sends the change request and routes each server error code to its own view
 * callback.
 */
package com.ixrotec.autopartage.ui.activities.rental.rate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.LocalReservationCache
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import com.ixrotec.autopartage.ui.base.BaseApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class StartRentalChangeRatePresenter : StartRentalChangeRateContract.Presenter() {

    /**
     * Stays null until getLocalReservation first runs; both fetch methods write into it.
     */
    private var localReservation: MutableLiveData<StartRentalContract.RentalInfoModel>? = null

    override fun fetchLocalReservation(reservationId: Int) {
        val single = LocalReservationCache.fetchLocalResaInfo(reservationId)
        // Positional arguments: the first lambda handles errors, the second handles success. No
        // scheduler is set, so the error is posted to the main thread explicitly, while postValue
        // is safe from any thread.
        single.subscribeBy({
            it.printStackTrace()
            AndroidSchedulers.mainThread().scheduleDirect { view()?.displayError(ErrorManager.getRequestError(it)) }
        }, {
            // If getLocalReservation has not been called yet, this value is silently dropped.
            localReservation?.postValue(it)
        })
    }

    override fun getLocalReservation(reservationId: Int): LiveData<StartRentalContract.RentalInfoModel> {
        // Later calls return the first LiveData even when given a different reservationId.
        if (localReservation == null) {
            val liveData = MutableLiveData<StartRentalContract.RentalInfoModel>()
            val single = LocalReservationCache.getLocalResaInfo(reservationId)
            // When the cache returns no Single, the LiveData stays empty; errors are only printed
            // and the view is not told.
            single?.subscribeBy(onError = {
                it.printStackTrace()
            }) { localResaInfo ->
                liveData.postValue(localResaInfo)
            }
            localReservation = liveData
        }
        return localReservation as LiveData<StartRentalContract.RentalInfoModel>
    }

    override fun selectRate(rate: StartRentalChangeRateContract.ItemRateModel, localReservationId: Int, stationId: String) {
        if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_no_local_resa)){
            // the reservation package is not modified when this flag is set
            view()?.finishSelectRate(localReservationId)
        } else {
            val single = NetworkManager.getInstance().modifyReservationPackage(localReservationId, rate.hrid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // Work runs on the io scheduler and results arrive on the main thread, so view
            // callbacks here need no extra dispatch.
            single.subscribeBy({ view()?.displayError(ErrorManager.getRequestError(it)) },
                    { newResa ->
                        if (newResa.isSuccessful) {
                            view()?.finishSelectRate(newResa.body()?.id?.let { it }
                                    // fall back to the current reservation id when the response has none
                                    ?: localReservationId)
                        } else {
                            // A non-successful response has its error body parsed into a code and
                            // a message; each code is matched by exact string.
                            val startRentalRequestError = ErrorManager.getStartRentalRequestError(newResa.errorBody())
                            when {
                                startRentalRequestError.code == "ExpiredReservation" -> view()?.expiredLocalReservation(startRentalRequestError.message)
                                startRentalRequestError.code == "NoAvailableVehicle" -> view()?.noAvailableVehicle(startRentalRequestError.message)
                                // This case and the next pass the id of a replacement reservation
                                // from the error body, or the current id when there is none.
                                startRentalRequestError.code == "SelectedVehicleNotAvailable" -> view()?.selectedVehicleNotAvailable(
                                        startRentalRequestError.message,
                                        startRentalRequestError.newReservation?.id
                                                ?: localReservationId)
                                startRentalRequestError.code == "SelectedPackageNotAvailable" -> view()?.selectedPackageNotAvailable(
                                        startRentalRequestError.message,
                                        startRentalRequestError.newReservation?.id
                                                ?: localReservationId)
                                else -> view()?.displayError(ErrorManager.getRequestError(newResa.errorBody()))
                            }
                        }
                    })
        }
    }

}
