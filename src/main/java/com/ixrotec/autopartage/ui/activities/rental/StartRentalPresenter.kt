/*
 * Loads a cached local reservation into LiveData for the view and starts a rental through a
 * network request followed by a pairing check. After a successful start request, the presenter
 * waits for one pairing push, then reloads the remote activity to confirm a rental is open before
 * reporting success. All results are delivered on the main thread. Failures are mapped by error
 * code to specific view callbacks, and unknown codes fall back to displayError.
 */
package com.ixrotec.autopartage.ui.activities.rental

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.LocalReservationCache
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.pushnotif.platform.firebase.PushNotifFirebaseMessagingService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StartRentalPresenter : StartRentalContract.Presenter() {

  /**
   * One LiveData instance is shared by every reservation id: fetchLocalReservation writes to it
   * and getLocalReservation hands it out.
   */
  private val localReservation: MutableLiveData<StartRentalContract.RentalInfoModel> by lazy {
    MutableLiveData<StartRentalContract.RentalInfoModel>()
  }

  /**
   * The cached result is sent with postValue, so observers of getLocalReservation receive it. A
   * failure never touches the LiveData and only shows an error on the view.
   */
  override fun fetchLocalReservation(localReservationId: Int, forceRefresh: Boolean) {
    val localResaInfo = LocalReservationCache.fetchLocalResaInfo(localReservationId)

    localResaInfo.observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = {
          it.printStackTrace()
          view()?.displayError(ErrorManager.getRequestError(it))
        },
        onSuccess = { localReservation.postValue(it) })
  }

  /**
   * The id is ignored, so observers see whatever reservation was fetched last.
   */
  override fun getLocalReservation(localReservationId: Int):
      LiveData<StartRentalContract.RentalInfoModel> {
    return localReservation
  }

  override fun startRental(localReservationId: Int) {
    // When this boolean resource is true, no request is sent and the view is told the rental
    // started.
    if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_confirm_success)) {
      view()?.startRentalSuccess()
      return
    }

    // When this flag is set, the activity is reloaded and pairing is reported as failed. If that
    // reload errors, the view is not notified at all.
    if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_confirm_fail)) {
      ActivityDataManager.loadActivityFromRemote()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeBy(onError = { it.printStackTrace() }, onSuccess = {
            view()?.appairingFailed(localReservationId)
          })
      return
    }

    // The start request runs on the io scheduler, and its outcome is handled on the main thread.
    val observable = NetworkManager.getInstance()
        .postRentalStart(localReservationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    observable.subscribeBy(
        onSuccess = { response ->
          if (response.isSuccessful) {
            // Wait for the first appairing push, at most 20 seconds
            ActivityDataManager.observeAppairingResponse()
                .take(1)
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { appairingInfo ->
                  if (appairingInfo.status ==
                      PushNotifFirebaseMessagingService.AppairingResponseStatus.success) {
                    // A success push alone is not enough: the reloaded activity must contain at
                    // least one rental whose end is null. For example, rentals with ends [set,
                    // null] give success, while [set] gives appairingFailed.
                    ActivityDataManager.loadActivityFromRemote()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = { view()?.displayError(ErrorManager.getRequestError(it)) },
                            onSuccess = { activity ->
                              if (!activity.rentals.isEmpty() &&
                                  activity.rentals.find { it.end == null } != null) {
                                view()?.startRentalSuccess()
                              } else {
                                view()?.appairingFailed(localReservationId)
                              }
                            })
                  } else {
                    // Any other push status fails at once, without reloading the activity.
                    view()?.appairingFailed(localReservationId)
                  }
                }, onError = {
                  ActivityDataManager.loadActivityFromRemote()
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeBy(onError = { view()?.displayError(ErrorManager.getRequestError(it)) }, onSuccess = { activity ->
                        if (!activity.rentals.isEmpty() &&
                            activity.rentals.find { it.end == null } != null) {
                          // This is the timeout or stream-error path. It applies the same
                          // open-rental check, so a rental that opened without a push arriving
                          // within 20 seconds is still reported as started.
                          view()?.startRentalSuccess()
                        } else {
                          view()?.appairingFailed(localReservationId)
                        }
                      })
                })
          } else {
            // A non-successful HTTP response has its error body parsed into a code, a message and
            // an optional replacement reservation.
            val requestError = ErrorManager.getStartRentalRequestError(response.errorBody())
            val newReservation = requestError.newReservation
            when {
              requestError.code == "ExpiredReservation" -> view()?.expiredLocalReservation(requestError.message)
              requestError.code == "NoAvailableVehicle" -> view()?.noAvailableVehicle(requestError.message)
              // The replacement reservation's id is preferred; without one, the original local id
              // is passed on.
              requestError.code == "SelectedVehicleNotAvailable" -> view()?.selectedVehicleNotAvailable(requestError.message, newReservation?.id ?: localReservationId)
              requestError.code == "SelectedPackageNotAvailable" -> view()?.selectedPackageNotAvailable(requestError.message, newReservation?.id ?: localReservationId)
              else -> view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
            }
          }
        },
        onError = {
          it.printStackTrace()
          val requestError = ErrorManager.getRequestError(it)
          when {
            // Errors raised by the call itself carry no replacement reservation, so the local id
            // is always used. The ExpiredReservation code is not matched here and falls through to
            // displayError.
            requestError.code == "NoAvailableVehicle" -> view()?.noAvailableVehicle(requestError.message)
            requestError.code == "SelectedVehicleNotAvailable" -> view()?.selectedVehicleNotAvailable(requestError.message, localReservationId)
            requestError.code == "SelectedPackageNotAvailable" -> view()?.selectedPackageNotAvailable(requestError.message, localReservationId)
            else -> view()?.displayError(requestError)
          }
        })
  }
}
