/*
 * Defines the contract between the start-rental screen and its presenter, plus the models passed
 * between them. Both package response types are mapped into one ItemRateModel, so the screen
 * handles a single type. Cars and packages are grouped with a pairingUID into a RentalInfoModel,
 * which the presenter exposes as LiveData per pairing. The View declares callbacks for outcomes
 * such as success, expiry, unavailable selections and failed pairing.
 */
package com.ixrotec.autopartage.ui.activities.rental

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailPackagesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalPackagesResponse
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface StartRentalContract {
    data class ItemRateModel(
        val hrid: String,
        val enabled: Boolean,
        val name: String,
        val description: String?,
        val caption: String?,
        val price: Long?,
        val pricePerMinute: Long?
    ) {

        /**
         * Items built from a RentalPackagesResponse are always enabled and get an empty caption,
         * unlike the availability-based constructor below.
         */
        constructor(res: RentalPackagesResponse): this(
            hrid = res.hrid,
            enabled = true,
            name = res.name,
            description = res.description,
            caption = "",
            price = res.price,
            pricePerMinute = res.pricePerMinute
        )

        /**
         * enabled mirrors availableAtStation, so a package not available at the station becomes a
         * disabled item.
         */
        constructor(res: RentalAvailPackagesResponse): this(
            hrid = res.hrid,
            enabled = res.availableAtStation,
            name = res.name,
            description = res.description,
            caption = res.caption,
            price = res.price,
            pricePerMinute = res.pricePerMinute
        )
    }

    data class PackagesInfoModel(
        val rentalPackagesEnabled: Boolean,
        val packages: List<ItemRateModel>,
        val selected: ItemRateModel
    )

    /**
     * selected is the only var field, so a list entry's selection can be toggled in place without
     * copy().
     */
    data class CarRentalViewModel(
        val id: String,
        val hrid: String,
        val carCategoryId: String,
        val batteryLevel: Int,
        val enabled: Boolean,
        val slot: Int,
        val batteryLevelWarning: Boolean,
        var selected: Boolean
    )

    /**
     * Unlike PackagesInfoModel, the selection here is held as a String rather than as a model
     * object.
     */
    data class CarsInfoModel(
        val cars: List<CarRentalViewModel>,
        val selected: String
    )

    data class RentalInfoModel(
        val pairingUID: Int,
        val carsInfo: CarsInfoModel,
        val packagesInfo: PackagesInfoModel
    )

    interface View : ActivityContract.View {
        fun expiredLocalReservation(reservationId: String)
        fun selectedVehicleNotAvailable(id: String, slot: Int)
        fun selectedPackageNotAvailable(hrid: String, position: Int)
        fun noAvailableVehicle(carCategoryId: String)
        fun startRentalSuccess()
        fun appairingFailed(pairingUID: Int)
    }

    abstract class Presenter : ActivityPresenter<View>() {

        /**
         * Overrides inherit refresh = true as the default and cannot declare their own default
         * value.
         */
        abstract fun fetchLocalReservation(pairingUID: Int, refresh: Boolean = true)
        abstract fun startRental(pairingUID: Int)
        abstract fun getLocalReservation(pairingUID: Int) : LiveData<RentalInfoModel>
    }
}
