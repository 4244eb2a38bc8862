/*
 * Defines the contract between the rate-change screen and its presenter, plus the rate models the
 * list adapter displays. The presenter exposes a local reservation as LiveData, fetches it by
 * local id and applies a chosen rate. The view receives the outcome of that choice: success or one
 * of several unavailable or expired cases.
 */
package com.ixrotec.autopartage.ui.activities.rental.rate

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface StartRentalChangeRateContract {

    interface View : ActivityContract.View {

        fun finishSelectRate(prevSelected: Int)
        fun noAvailableVehicle(hrid: String)
        fun expiredLocalReservation(hrid: String)
        fun selectedVehicleNotAvailable(hrid: String, hourlyPrice: Int)
        fun selectedPackageNotAvailable(hrid: String, prevSelected: Int)
    }

    abstract class Presenter : ActivityPresenter<StartRentalChangeRateContract.View>() {

        abstract fun getLocalReservation(localId: Int): LiveData<StartRentalContract.RentalInfoModel>
        abstract fun fetchLocalReservation(localId: Int)
        abstract fun selectRate(model: ItemRateModel, localId: Int, rentalRequestBefore: String)

    }

    /**
     * selected is the only mutable field. The adapter flips it in place, so the flag holds the
     * user's choice across rebinding. price and pricePerMinute are optional, and without
     * pricePerMinute no price is shown.
     */
    data class ItemRateModel(
            val hrid: String,
            val enabled: Boolean,
            val name: String,
            val description: String?,
            val caption: String?,
            val price: Long?,
            val pricePerMinute: Long?,
            var selected: Boolean = false
    )

    /**
     * The adapter shows title in the section header for every section except the first.
     */
    data class RateModel(
            val title: String,
            val rates: List<ItemRateModel>
    )

}
