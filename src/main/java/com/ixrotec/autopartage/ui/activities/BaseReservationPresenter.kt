package com.ixrotec.autopartage.ui.activities

import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Booking checks shared by the station details and the reservation details: who may book, which
 * pending booking a rental would discard, and the start of the rental itself.
 */
abstract class BaseReservationPresenter<V : BaseReservationContract.View> : BaseReservationContract.Presenter<V>() {

    val view: V?
        get() = view()

    /**
     * Signed-out users go to the account screen; a suspended subscription gets the dialog of its
     * reason (unpaid bills, invalid payment mode, or both).
     */
    override fun isPrecheckReserveOK(): Boolean {
        if (!UserDataManager.isUserSignedIn()) {
            view?.redirectToMyAccount()
            return false
        }
        val subs = UserDataManager.activeSubs.value ?: return true
        if (subs.isStatusSuspended) {
            BillsDataManager.observeBills().first(emptyList())
                    .map { bills -> bills.any { it.subscriptionUID == subs.uid && it.isUnpaid() } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = { unpaidBills ->
                        when {
                            unpaidBills && subs.isPaymentModeStatusInvalid -> view?.openDialogSubsSuspendedUnpaidBillsAndInvalidPMode()
                            subs.isPaymentModeStatusInvalid -> view?.openDialogSubsSuspendedInvalidPMode(subs.uid)
                            else -> view?.openDialogSubsSuspendedUnpaidBills()
                        }
                    })
            return false
        }
        return true
    }

    /**
     * With isPreResa (the first tap), a pending pre-reservation or reservation first asks the user
     * to discard it; the confirmation calls this again without it. The rental then starts on the
     * reservation pending at this station, or else on a new one.
     */
    override fun startRental(stationId: String, carCategory: CarCategory?, isPreResa: Boolean, quotedPrice: Int) {
        if (!isPrecheckReserveOK()) return
        val subs = UserDataManager.activeSubs.value
        subs?.noRentFromMobileMessage?.let {
            view?.openDialogNoRentalFromApp(it)
            return
        }
        val pendingResa = subs?.let { ActivityDataManager.getPendingResa(Reservation.Kind.CAR_RESERVATION, it) }?.reservation
        val hasPreResa = subs?.let { ActivityDataManager.getPendingPreResa(Reservation.Kind.CAR_RESERVATION, it) } != null
        val isActualResa = pendingResa != null && pendingResa.stationUID == stationId
        if (isPreResa && (hasPreResa || pendingResa != null)) {
            val otherStation = pendingResa?.stationUID.orEmpty()
            when {
                isActualResa && hasPreResa -> view?.openDialogDiscardPreResaAndActualResaForRental(stationId, carCategory, quotedPrice)
                isActualResa -> view?.openDialogDiscardActualResaForRental(stationId, carCategory, quotedPrice)
                pendingResa != null && hasPreResa -> view?.openDialogDiscardPreResaAndOtherResaForRental(stationId, otherStation, carCategory, quotedPrice)
                pendingResa != null -> view?.openDialogDiscardOtherResaForRental(stationId, otherStation, carCategory, quotedPrice)
                else -> view?.openDialogDiscardPreResaForRental(stationId, carCategory, quotedPrice)
            }
            return
        }
        if (isActualResa) {
            view?.onStartedRental(pendingResa!!.id, stationId)
            return
        }
        ActivityDataManager.makeReservation(Reservation.Kind.CAR_RESERVATION, stationId, carCategory, true, false, quotedPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { view?.displayErrorRefreshAvailabilities(ErrorManager.getRequestError(it).message) },
                        onSuccess = { res ->
                            (res as? ReservationResponse)?.let { view?.onStartedRental(it.id, stationId) } ?: view?.refreshView()
                        })
    }
}
