/*
 * Defines the view and presenter contract for a station's details screen. The presenter extends
 * BaseReservationPresenter with this View and exposes station, activity and favorite state as
 * LiveData. It also takes load, reservation, favorite and history requests. The view offers four
 * dialogs, split between car and park and between priced and pre-reservation discard. Both
 * activity models share one abstract base, so a single list can mix reservations and
 * pre-reservations.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.activities.BaseReservationContract
import com.ixrotec.autopartage.ui.activities.BaseReservationPresenter

interface StationDetailsContract {
    interface View : BaseReservationContract.View {
        /**
         * The car dialogs carry an optional category, while the park variants below take none.
         */
        fun openDialogPricedResaCar(stationId: String, carCategory: CarCategory?, price: String?, quotedPrice: Int)
        fun openDialogPricedResaPark(stationId: String, price: String?, quotedPrice: Int)
        fun openDialogDiscardPreResaCar(stationId: String, carCategory: CarCategory?, quotedPrice: Int)
        fun openDialogDiscardPreResaPark(stationId: String, quotedPrice: Int)
    }

    abstract class Presenter : BaseReservationPresenter<View>() {
        abstract val stationId: LiveData<String>
        abstract val station: LiveData<StationWithActiveSubsModel>
        abstract val activities: LiveData<ArrayList<ActivitiesModel>>
        abstract val isFavorite: LiveData<Boolean>
        abstract fun loadStation(stationId: String)
        /**
         * Because of the defaults, a call that names only stationId, carCategory and quotedPrice
         * is a rental with no price and no pre-reservation; quotedPrice has no default and must
         * always be passed.
         */
        abstract fun reserveCar(stationId: String, carCategory: CarCategory?, price: String? = null, isPreResa: Boolean = false, isRental: Boolean = true, quotedPrice: Int)
        abstract fun reservePark(stationId: String, price: String? = null, isPreResa: Boolean = false, isRental: Boolean = true, quotedPrice: Int)
        abstract fun handleFavorite(favorite: Favorite)
        abstract fun addHistory(stationId: String)
    }

    /**
     * This empty base lets the activities LiveData list hold both model kinds declared below.
     */
    abstract class ActivitiesModel
    data class ReservationModel(val kind: Reservation.Kind, val carCategoryUid: String?) : ActivitiesModel()

    data class PreResaModel(val kind: Reservation.Kind, val carCategories: List<PreReservationDao.CompletePreReservationCarCategory>) : ActivitiesModel()

    data class StationWithActiveSubsModel(val cStation: StationsDao.CompleteStation, val activeSubs: Subscription? = null)
}
