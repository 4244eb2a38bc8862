/*
 * Supplies the map search screen with two LiveData streams: the station list, and a suggestion
 * list rebuilt from favorites and history. Stations are subscribed when the presenter is
 * constructed, but suggestions only on the first getSuggestions call, and that same LiveData is
 * returned afterwards. Both Rx subscriptions run on the io scheduler, deliver results through
 * postValue and are added to disposables. Each suggestion emission needs the view for the home and
 * work key strings, so nothing is posted while view() returns null.
 */
package com.ixrotec.autopartage.ui.map.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import com.ixrotec.autopartage.ui.map.search.SearchContract.AddressViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.CommonViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.FavoriteSuggestionViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.HomeViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.StationViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.WorkViewModel
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class SearchPresenter : SearchContract.Presenter() {

    /**
     * Built with the presenter, so the stations are there by the first search, which only reads
     * the value; every call shares the same LiveData.
     */
    private val stationsLiveData: LiveData<List<CompleteStation>> = run {
        // postValue is used because onNext runs on an io thread; if several lists arrive before
        // the main thread handles them, observers receive only the latest one.
        val live = MutableLiveData<List<CompleteStation>>()
        StationDataManager
                .observeStations()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { it.printStackTrace() },
                        onNext = { live.postValue(it) }
                ).addTo(disposables)
        live
    }

    /**
     * Lazy, so the favorites and history subscription starts only when getSuggestions is first
     * called; later calls reuse this instance and its single subscription.
     */
    private val suggestionsLiveData: LiveData<List<CommonViewModel>> by lazy {
        val live = MutableLiveData<List<CommonViewModel>>()
        // combineLatest emits only after both streams have emitted at least once, then again on
        // every change of either, pairing the newest favorites with the newest history;
        // onBackpressureLatest keeps only the newest item when the consumer falls behind.
        Flowables.combineLatest(
                FavoriteDataManager.observeFavorites().onBackpressureLatest(),
                FavoriteDataManager.observeHistory().onBackpressureLatest()
        )
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { it.printStackTrace() },
                        onNext = {
                            view()?.let { view ->
                                val favorites = it.first
                                val history = it.second
                                // The posted list is ordered as home, work, the add-favorite
                                // entry, then history items in the order history supplies them.
                                // Home or work is left out when no favorite name matches its key.
                                val vms = mutableListOf<CommonViewModel>()

                                // Home and work are matched by comparing favorite names with the
                                // key strings from the view. find takes the first match, so
                                // duplicate names still give a single entry.
                                view.getHomeWorkKeyString().let { (homeKeyString, workKeyString) ->
                                    val charge = SubscriptionDataManager.isChargeActiveSubs()

                                    // Home:
                                    favorites.find { homeKeyString == it.favorite?.name }?.let { completeFavorite ->
                                        val address = completeFavorite.favorite
                                                ?: throw NullPointerException()
                                        // A linked station's coordinate takes priority over the
                                        // saved address. For example, a favorite whose station has
                                        // no coordinate, and whose address has a latitude but a
                                        // null longitude, ends up with null coordinates.
                                        val coordinates = if (completeFavorite.completeStation != null &&
                                                completeFavorite.completeStation!!.station?.coordinate != null)
                                            completeFavorite.completeStation!!.station!!.coordinate
                                        else
                                            address.address
                                                    ?.let {
                                                        val latitude = it.latitude?.toDouble()
                                                        val longitude = it.longitude?.toDouble()
                                                        if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                                                    }

                                        // When a station is linked, the shown address is rebuilt
                                        // from that station; otherwise the stored favorite address
                                        // is used. stationUID always comes from the favorite row.
                                        vms.add(
                                                HomeViewModel(
                                                        homeKeyString,
                                                        completeFavorite.completeStation?.let { Favorite.Address.fromStation(it.station!!) }
                                                                ?: address.address,
                                                        coordinates,
                                                        address.stationUID
                                                )
                                        )
                                    }

                                    // Work:
                                    favorites.find { workKeyString == it.favorite?.name }?.let { completeFavorite ->
                                        val address = completeFavorite.favorite
                                                ?: throw NullPointerException()
                                        // Same coordinate choice as for home: station coordinate
                                        // first, then the parsed address latitude and longitude.
                                        val coordinates = if (completeFavorite.completeStation != null &&
                                                completeFavorite.completeStation!!.station?.coordinate != null)
                                            completeFavorite.completeStation!!.station!!.coordinate
                                        else
                                            address.address
                                                    ?.let {
                                                        val latitude = it.latitude?.toDouble()
                                                        val longitude = it.longitude?.toDouble()
                                                        if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                                                    }

                                        vms.add(
                                                WorkViewModel(
                                                        workKeyString,
                                                        completeFavorite.completeStation?.let { Favorite.Address.fromStation(it.station!!) }
                                                                ?: address.address,
                                                        coordinates,
                                                        address.stationUID
                                                )
                                        )
                                    }

                                    // Add favorite btn:
                                    vms.add(FavoriteSuggestionViewModel())

                                    // History:
                                    val historyVMs = history.toList()
                                            .map {
                                                // For history items linked to a station, the address
                                                // is derived from the station. That same address,
                                                // together with the history stationUID, is then used
                                                // for the favorite lookup.
                                                val address = it.completeStation?.let { Favorite.Address.fromStation(it.station!!) }
                                                        ?: it.history?.address

                                                val isFavorite = FavoriteDataManager
                                                        .isFavorite(it.history?.stationUID, address)

                                                // Name fallback chain: the favorite's name (only
                                                // when the item is a favorite), then the station
                                                // name, then the address name, then the formatted
                                                // address, and finally an empty string. For example,
                                                // a non-favorite plain address with no name shows
                                                // its formatted text.
                                                val name = if (isFavorite) {
                                                    FavoriteDataManager
                                                            .getFavorite(it.history?.stationUID, address)
                                                            ?.name
                                                            ?: it.completeStation?.station?.name
                                                            ?: it.history!!.address?.name
                                                            ?: it.history?.address?.formatAddress()
                                                } else {
                                                    it.completeStation?.station?.name
                                                            ?: it.history!!.address?.name
                                                            ?: it.history?.address?.formatAddress()
                                                }
                                                        ?: ""

                                                // Same rule as for home and work: the station
                                                // coordinate first, otherwise the history address
                                                // parsed into a LatLng, or null if either part is
                                                // missing.
                                                val coordinates = if (it.completeStation != null &&
                                                        it.completeStation!!.station?.coordinate != null)
                                                    it.completeStation!!.station!!.coordinate
                                                else
                                                    it.history?.address
                                                            ?.let {
                                                                val latitude = it.latitude?.toDouble()
                                                                val longitude = it.longitude?.toDouble()
                                                                if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                                                            }

                                                // A linked station produces a StationViewModel
                                                // carrying availability and rental status; without a
                                                // station the item becomes a plain AddressViewModel.
                                                if (it.completeStation != null) {
                                                    val station = it.completeStation!!.station
                                                            ?: throw NullPointerException()
                                                    // With an active charge subscription, the charge
                                                    // slot count replaces the regular slots. The same
                                                    // flag is passed on to the view model.
                                                    val slots = if (charge) station.chargeSlots else station.slots
                                                    // blockingGet waits on this io thread for the user.
                                                    // The user's preferred car category is fed into the
                                                    // available-car count, and a null user passes a null
                                                    // category.
                                                    val user = UserDataManager.getUser().blockingGet()
                                                    StationViewModel(station.uid,
                                                            name,
                                                            address,
                                                            coordinates,
                                                            StationMarkerDrawableFactory.AvailData(StationDataManager.getNbCarsAvailable(it.completeStation!!, user?.preferredCarCategoryID), slots),
                                                            charge,
                                                            station.rentalStatus,
                                                            isFavorite)
                                                } else {
                                                    AddressViewModel(name,
                                                            address,
                                                            coordinates,
                                                            isFavorite
                                                    )
                                                }
                                            }

                                    // History entries are appended after the fixed entries, so
                                    // they always follow the add-favorite button.
                                    vms.addAll(historyVMs)

                                    // The complete list is posted in one call and replaces the
                                    // previous suggestions instead of being merged with them.
                                    live.postValue(vms)
                                }
                            }
                        }
                ).addTo(disposables)

        live
    }

    /**
     * Public methods:
     */

    override fun getStations() = stationsLiveData

    /**
     * Returns the lazy LiveData; the first call here is what starts the suggestions subscription.
     */
    override fun getSuggestions() = suggestionsLiveData
}
