/*
 * Lets the user change the car on a local reservation before a rental starts, and keeps that
 * reservation shown through LiveData fed by the cache. getLocalReservation creates the LiveData
 * once and subscribes it to the cache. fetchLocalReservation refreshes the cache and then
 * subscribes again, but it only posts values if getLocalReservation has already run. modifyCar
 * sends the new car to the server and routes each outcome to a view callback.
 */
package com.ixrotec.autopartage.ui.activities.rental.car

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.LocalReservationCache
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import com.ixrotec.autopartage.ui.base.BaseApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class StartRentalChangeCarPresenter : StartRentalChangeCarContract.Presenter() {

    /**
     * Stays null until getLocalReservation is called, so cache emissions before that point are
     * dropped.
     */
    private var localReservation: MutableLiveData<StartRentalContract.RentalInfoModel>? = null

    /**
     * Holds the one live cache subscription; each new subscription disposes the previous one, so
     * only a single stream feeds the LiveData.
     */
    private var cacheDisposable: Disposable? = null

    override fun fetchLocalReservation(localReservationId: Int) {
        // No scheduler is set here, so the error callback moves to the main thread before it
        // touches the view.
        LocalReservationCache.fetchLocalResaInfo(localReservationId)
            .subscribeBy(onError = {
                it.printStackTrace()
                AndroidSchedulers.mainThread().scheduleDirect { view()?.displayError(ErrorManager.getRequestError(it)) }
            }, onSuccess = {
                // Once the cache is refreshed, push the cached reservation to the live data
                cacheDisposable?.dispose()
                cacheDisposable = LocalReservationCache.getLocalResaInfo(localReservationId)?.subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = { localReservation?.postValue(it) }
                )
            })
    }

    override fun getLocalReservation(localReservationId: Int): LiveData<StartRentalContract.RentalInfoModel>? {
        // Later calls return the same instance and ignore their localReservationId argument.
        if (localReservation == null) {
            localReservation = MutableLiveData<StartRentalContract.RentalInfoModel>().also {
                cacheDisposable?.dispose()
                // postValue is used because it works from any thread the cache emits on.
                cacheDisposable = LocalReservationCache.getLocalResaInfo(localReservationId)?.subscribeBy(
                    onError = { e -> e.printStackTrace() },
                    onNext = { rentalInfo -> it.postValue(rentalInfo) }
                )
            }
        }
        return localReservation
    }

    override fun modifyCar(car: StartRentalChangeCarContract.CarRentalViewModel, localReservationId: Int, stationId: String) {

        // When this resource flag is true, the server call is skipped and the view finishes with
        // the unchanged reservation id.
        if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_no_local_resa)) {
            view()?.finishSelectCar(localReservationId)
            return
        }

        NetworkManager.getInstance().modifyReservationCar(localReservationId, car.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                it.printStackTrace()
                view()?.displayError(ErrorManager.getRequestError(it))
            }, onSuccess = { response ->
                if (response.isSuccessful) {
                    // The server may return a different reservation id. If the body has id 57, the
                    // view finishes with 57; if the id is missing, it keeps localReservationId.
                    if (response.body()?.id != null) {
                        view()?.finishSelectCar(response.body()?.id!!)
                    } else {
                        view()?.finishSelectCar(localReservationId)
                    }
                } else {
                    // Known error codes map to their own view callbacks. For the two "not
                    // available" codes, the view gets the new reservation id from the error when
                    // there is one, and the original id otherwise.
                    val error = ErrorManager.getStartRentalRequestError(response.errorBody())
                    if (error.code == "ExpiredReservation") {
                        view()?.expiredLocalReservation(error.message)
                    } else if (error.code == "NoAvailableVehicle") {
                        view()?.noAvailableVehicle(error.message)
                    } else if (error.code == "SelectedVehicleNotAvailable") {
                        view()?.selectedVehicleNotAvailable(error.message, error.newReservation?.id ?: localReservationId)
                    } else if (error.code == "SelectedPackageNotAvailable") {
                        view()?.selectedPackageNotAvailable(error.message, error.newReservation?.id ?: localReservationId)
                    } else {
                        // Any other code falls back to the generic request error.
                        view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                    }
                }
            })
    }
}
