/*
 * Turns the user's favorites into view models for the favorites screen, and passes refresh, delete
 * and edit requests on to FavoriteDataManager. The favorites LiveData is built lazily: the first
 * read subscribes to the manager's favorites stream on the io scheduler. Each emission is mapped
 * on the main thread into home, work, station or address entries, with placeholders when no
 * favorite is named home or work. fetchFavorites, deleteFavorite and updateFavorites do not touch
 * that LiveData; they only report errors or reset view state.
 */
package com.ixrotec.autopartage.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class FavoritesPresenter : FavoritesContract.Presenter() {

    /**
     * Nothing subscribes until this property is first read through observeFavorites. The
     * subscription is added to disposables, so it lasts until they are cleared, and each emission
     * rebuilds the whole list.
     */
    private val favorites: MutableLiveData<List<FavoritesContract.FavoriteViewModel>> by lazy {
        MutableLiveData<List<FavoritesContract.FavoriteViewModel>>().also {
            FavoriteDataManager.observeFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { cFavs ->

                    val view = view() ?: return@subscribeBy

                    // Placeholders are added before the real favorites, so they lead the list, and
                    // real entries follow in stream order.
                    val favs: MutableList<FavoritesContract.FavoriteViewModel> = mutableListOf()

                    // Placeholders for home and work when no favorite carries those names
                    val (homeKeyString, workKeyString) = view.homeWorkKeyString
                    // Example: if the key pair is (h, w) and only a favorite named h exists, the
                    // list starts with one EmptyWorkViewModel and no EmptyHomeViewModel.
                    if (cFavs.find { it.favorite?.name == homeKeyString } == null) {
                        favs.add(FavoritesContract.EmptyHomeViewModel(homeKeyString))
                    }
                    if (cFavs.find { it.favorite?.name == workKeyString } == null) {
                        favs.add(FavoritesContract.EmptyWorkViewModel(workKeyString))
                    }

                    // Read once per emission, so every station entry built in this pass chooses
                    // between chargeSlots and slots the same way.
                    val isChargeActiveSubs = SubscriptionDataManager.isChargeActiveSubs()
                    cFavs.forEach {
                        // Each emitted element must carry a favorite, or the !! throws inside the
                        // subscriber.
                        val favorite = it.favorite!!
                        favs.add(
                            when {
                                // The name check comes first, so a home or work favorite that also
                                // has a stationUID is shown as home or work, not as a station.
                                favorite.name == homeKeyString || favorite.name == workKeyString -> {
                                    // Uses the address derived from the linked station when there
                                    // is one and fromStation returns non-null. Otherwise it falls
                                    // back to the stored address.
                                    val address =
                                        it.completeStation?.let {
                                            Favorite.Address.fromStation(it.station!!) ?: favorite.address
                                        } ?: favorite.address
                                    val coordinate =
                                        it.completeStation?.station?.coordinate ?: favorite.address?.let {
                                            val lat = it.latitude?.toDouble()
                                            val lng = it.longitude?.toDouble()
                                            if (lat != null && lng != null) LatLng(lat, lng) else null
                                        }

                                    if (favorite.name == homeKeyString)
                                        FavoritesContract.HomeViewModel(favorite.uid, favorite.name, favorite.stationUID, address, coordinate!!)
                                    else
                                        FavoritesContract.WorkViewModel(favorite.uid, favorite.name, favorite.stationUID, address, coordinate!!)
                                }

                                // A station favorite requires its joined completeStation and
                                // station to be loaded, and the name falls back to the station's
                                // name. The user is read with blockingGet once for each such
                                // favorite, on the thread running this subscriber, to count
                                // available cars in the preferred category.
                                favorite.stationUID != null -> {
                                    val station = it.completeStation!!.station!!
                                    FavoritesContract.StationViewModel(
                                        favorite.uid,
                                        favorite.name ?: station.name,
                                        favorite.stationUID,
                                        Favorite.Address.fromStation(station),
                                        station.coordinate,
                                        StationMarkerDrawableFactory.AvailData(
                                            StationDataManager.getNbCarsAvailable(it.completeStation!!, UserDataManager.getUser().blockingGet()?.preferredCarCategoryID),
                                            if (isChargeActiveSubs) station.chargeSlots else station.slots
                                        ),
                                        isChargeActiveSubs,
                                        station.rentalStatus

                                    )
                                }
                                else -> {
                                    // Whatever is neither home, work nor station is treated as a
                                    // plain address. It needs an address with both latitude and
                                    // longitude, and its name falls back to formatAddress().
                                    val address = favorite.address!!
                                    FavoritesContract.AddressViewModel(
                                        favorite.uid,
                                        favorite.name ?: address.formatAddress(),
                                        address,
                                        LatLng(address.latitude!!.toDouble(), address.longitude!!.toDouble())
                                    )
                                }
                            }
                        )
                    }

                    // The list is complete before it is posted, so observers never see a partial
                    // list.
                    favorites.postValue(favs)
                }.addTo(disposables)
        }
    }

    override fun observeFavorites(): LiveData<List<FavoritesContract.FavoriteViewModel>> {
        return favorites
    }

    override fun fetchFavorites()
    {
        // Success only stops the refresh indicator. Failures are printed and shown through
        // ErrorManager.getRequestError.
        FavoriteDataManager.fetchFavorites()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view()?.displayError(ErrorManager.getRequestError(it))
                },
                onSuccess = {
                    view()?.setRefreshing(false)
                }
            )
    }

    /**
     * Success does nothing here; only failures reach the view.
     */
    override fun deleteFavorite(uid: String) {
        FavoriteDataManager.deleteFavorite(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view()?.displayError(ErrorManager.getRequestError(it))
                },
                onSuccess = {}
            )
    }

    override fun updateFavorites(favModels: List<FavoritesContract.FavoriteViewModel>) {
        // Filtering drops the empty home and work placeholders, so only real favorites are written
        // back.
        favModels.filter {
            it is FavoritesContract.StationViewModel ||
            it is FavoritesContract.AddressViewModel ||
            it is FavoritesContract.HomeViewModel ||
            it is FavoritesContract.WorkViewModel
        }.map {
            // Every branch passes 1 and null as the second and third Favorite arguments. Address
            // entries send a null stationUID, while station, home and work entries keep theirs.
            when(it) {
                is FavoritesContract.StationViewModel ->
                    Favorite(
                        it.favoriteUuid,
                        1,
                        null,
                        it.name,
                        it.stationUuid,
                        it.address
                    )
                is FavoritesContract.AddressViewModel ->
                    Favorite(
                        it.favoriteUuid,
                        1,
                        null,
                        it.name,
                        null,
                        it.address
                    )
                is FavoritesContract.HomeViewModel ->
                    Favorite(
                        it.favoriteUuid,
                        1,
                        null,
                        it.name,
                        it.stationUuid,
                        it.address
                    )
                else -> {
                    // The filter above leaves only WorkViewModel instances for this branch, so the
                    // cast always succeeds.
                    val workModel = it as FavoritesContract.WorkViewModel
                    Favorite(
                        it.favoriteUuid,
                        1,
                        null,
                        it.name,
                        workModel.stationUuid,
                        workModel.address
                    )
                }
            }
        }.let {
            // On success the view leaves edit mode and stops refreshing. Errors are reported the
            // same way as in fetchFavorites.
            FavoriteDataManager.updateFavorites(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        view()?.displayError(ErrorManager.getRequestError(it))
                    },
                    onSuccess = {
                        view()?.setEditMode(false)
                        view()?.setRefreshing(false)
                    }
                )
        }
    }
}
