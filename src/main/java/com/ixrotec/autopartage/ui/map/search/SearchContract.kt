/*
 * Defines the search screen's contract: a View that can open sign-in and return a pair of
 * home/work key strings, and a Presenter that exposes suggestions and stations as LiveData. Each
 * suggestion is a CommonViewModel subtype sharing a name, address, coordinates and favorite flag,
 * so consumers tell station, address, home, work and favorite-suggestion rows apart by type.
 */
package com.ixrotec.autopartage.ui.map.search

import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory

interface SearchContract {
    interface View : BaseContract.View {
        fun openSignIn()
        fun getHomeWorkKeyString(): Pair<String, String>
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getSuggestions(): LiveData<List<SearchContract.CommonViewModel>>
        abstract fun getStations(): LiveData<List<StationsDao.CompleteStation>>
    }

    /**
     * The fields are open so each data-class subtype redeclares them as its own constructor
     * properties, which makes them part of that subtype's equals, hashCode and copy.
     */
    abstract class CommonViewModel(
            open val name: String?,
            open val address: Favorite.Address?,
            open val coordinates: LatLng?,
            open val isFavorite: Boolean
    )

    /**
     * Unlike the base, name is non-null here, while availabilities and status may be null.
     */
    data class StationViewModel(
            val uuid: String,
            override val name: String,
            override val address: Favorite.Address?,
            override val coordinates: LatLng?,
            val availabilities: StationMarkerDrawableFactory.AvailData?,
            val isChargeOnly: Boolean,
            val status: BaseStation.RentalStatus?,
            override val isFavorite: Boolean
    ) : SearchContract.CommonViewModel(name, address, coordinates, isFavorite)


    data class AddressViewModel(
            override val name: String,
            override val address: Favorite.Address?,
            override val coordinates: LatLng?,
            override val isFavorite: Boolean
    ) : SearchContract.CommonViewModel(name, address, coordinates, isFavorite)

    /**
     * Home and Work rows always pass true as isFavorite and take no flag of their own.
     */
    data class HomeViewModel(override val name: String,
                             override val address: Favorite.Address?,
                             override val coordinates: LatLng?,
                             val stationUid: String?) : CommonViewModel(name, address, coordinates, true)

    data class WorkViewModel(override val name: String,
                             override val address: Favorite.Address?,
                             override val coordinates: LatLng?,
                             val stationUid: String?) : CommonViewModel(name, address, coordinates, true)

    /**
     * Every parameter defaults to null, so an empty instance can be built, and isFavorite is
     * always false.
     */
    data class FavoriteSuggestionViewModel(override val name: String? = null, override val address: Favorite.Address? = null, override val coordinates: LatLng? = null) : SearchContract.CommonViewModel(name, address, coordinates, false)
}
