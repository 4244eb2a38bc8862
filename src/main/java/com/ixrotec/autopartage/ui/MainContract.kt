/*
 * Defines the main screen contract and merges four LiveData streams of user activity into one
 * observable snapshot. Each time any source changes, a fresh UserActivities is emitted, built from
 * the changed value plus the last values of the other three.
 */
package com.ixrotec.autopartage.ui

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.dao.ReservationDao
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

import androidx.lifecycle.MediatorLiveData

interface MainContract {

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<MainContract.View>()

    /**
     * Data class to access all user's activities at once
     */
    data class UserActivities(
        val reservations: List<ReservationDao.CompleteReservation>?,
        val preReservations: List<PreReservationDao.CompletePreReservation>?,
        val rentals: List<RentalDao.CompleteRental>?,
        val charges: List<Charge>?
    )

    /**
     * Mediator to monitor a single source to observe multi mutable live data
     */
    class ActivitiesLiveData(
        reservations: LiveData<List<ReservationDao.CompleteReservation>>,
        preReservations: LiveData<List<PreReservationDao.CompletePreReservation>>,
        rentals: LiveData<List<RentalDao.CompleteRental>>,
        charges: LiveData<List<Charge>>
    ) :
        MediatorLiveData<UserActivities>() {

        /**
         * A source that has not emitted yet contributes null, so early snapshots are partial: if
         * only rentals has emitted, the snapshot holds rentals and three nulls. MediatorLiveData
         * passes on source changes only while this mediator has an active observer.
         */
        init {
            addSource(reservations) {
                value = UserActivities(it, preReservations.value, rentals.value, charges.value)
            }

            addSource(preReservations) {
                value = UserActivities(reservations.value, it, rentals.value, charges.value)
            }

            addSource(rentals) {
                value = UserActivities(reservations.value, preReservations.value, it, charges.value)
            }

            // Every callback lists all four fields, so adding a fifth source means a new
            // UserActivities field and an update to each of these callbacks.
            addSource(charges) {
                value = UserActivities(reservations.value, preReservations.value, rentals.value, it)
            }
        }
    }
}
