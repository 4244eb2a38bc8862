/*
 * Declares the contract between a change-car screen and its presenter. The presenter fetches a
 * local reservation, exposes it as LiveData and changes the car. The view receives each outcome:
 * finishing with a result code, no vehicle in a category, or an expired reservation, vehicle or
 * package.
 */
package com.ixrotec.autopartage.ui.activities.rental.car

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface StartRentalChangeCarContract {

    interface View : ActivityContract.View {
        fun finishSelectCar(resultCode: Int)

        fun noAvailableVehicle(carCategoryId: String)

        fun expiredLocalReservation(reservationId: String)

        /**
         * Both unavailability callbacks carry a message and a new local reservation id as an Int,
         * unlike the String id passed to expiredLocalReservation.
         */
        fun selectedVehicleNotAvailable(message: String, newLocalResaId: Int)

        fun selectedPackageNotAvailable(message: String, newLocalResaId: Int)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun fetchLocalReservation(reservationId: Int)

        /**
         * Null when no reservation can be observed, so callers must handle a missing one.
         */
        abstract fun getLocalReservation(reservationId: Int): LiveData<StartRentalContract.RentalInfoModel>?

        abstract fun modifyCar(selectedCar: CarRentalViewModel, rentalId: Int, carCategoryId: String)
    }

    /**
     * Only selected is mutable, and as a data class property it counts in equals and hashCode, so
     * toggling it changes the instance's equality and hash.
     */
    data class CarRentalViewModel(val id: String,
                                  val hrid: String,
                                  val carCategoryId: String,
                                  val batteryLevel: Int,
                                  val enabled: Boolean,
                                  val slot: Int,
                                  val batteryLevelWarning: Boolean,
                                  var selected: Boolean)
}
