/*
 * Defines the MVP contract for the reservation history. The View can toggle its refresh indicator,
 * and the Presenter exposes reservations as LiveData with a method to reload them.
 * ReservationViewModel pairs each reservation with its station.
 */
package com.ixrotec.autopartage.ui.activities.history.reservations

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface HistoryResaContract {

    interface View : ActivityContract.View {
        fun setRefreshing(isRefreshing: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract val reservations: LiveData<List<ReservationViewModel>>
        abstract fun fetchReservations()
    }

    data class ReservationViewModel(
        val reservation: Reservation,
        val station: Station
    )
}
