/*
 * Backs the favorite toggle and history of an address details screen. getIsFavorite subscribes to
 * the favorites stream and posts whether the address is among them into a LiveData kept in
 * isFavorite; handleFavorite reads that cached value to choose between adding and deleting.
 * getIsFavorite must run before handleFavorite, because isFavorite is lateinit. Signed-out users
 * are sent to sign-in instead, and history is written only for signed-in users.
 */
package com.ixrotec.autopartage.ui.map.addressdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date

class AddressDetailsPresenter : AddressDetailsContract.Presenter() {

    private val favoriteDataManager by lazy { FavoriteDataManager }
    lateinit var isFavorite: MutableLiveData<Boolean>
    /**
     * Holds the current favorites subscription, so a later getIsFavorite call can drop it from
     * disposables before replacing it.
     */
    private var isFavoriteDisposable: Disposable? = null

    override fun getIsFavorite(address: Favorite.Address): LiveData<Boolean> {
        val favoriteData = MutableLiveData<Boolean>()
        // The previous address's subscription is disposed, as StationDetailsPresenter does.
        isFavoriteDisposable?.let(disposables::remove)
        // Emissions arrive on an io thread, hence postValue. The value is true when any entry's
        // favorite address equals the given address, and false for an empty list.
        isFavoriteDisposable = favoriteDataManager.observeFavorites()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { it.printStackTrace() },
                        onNext = {
                            favoriteData.postValue(it.find { item -> item.favorite?.address == address } != null)
                        }
                ).addTo(disposables)

        // Overwritten on each call, so handleFavorite uses the LiveData of the most recently
        // requested address.
        isFavorite = favoriteData
        return favoriteData
    }

    override fun addHistory(address: Favorite.Address) {
        // The sign-in check and the insert both run off the main thread. For signed-out users
        // nothing is recorded.
        ioThread {
            if (UserDataManager.isUserSignedIn()) {
                favoriteDataManager.addHistory(null, address, Date())
            }
        }
    }

    override fun handleFavorite(favorite: Favorite) {
        if (!UserDataManager.isUserSignedIn()) {
            // Refresh is cleared before sign-in opens, so the screen is not left loading.
            view()?.setFavoriteRefresh(false)
            view()?.openSignIn()
            return
        }

        // Nothing happens while the value is still null, that is, before the first favorites
        // emission has been posted.
        isFavorite.value?.let {
            if (it) {
                deleteFavorite(favorite)
            } else {
                addFavorite(favorite)
            }
        }
    }

    private fun addFavorite(favorite: Favorite) {
        // onSuccess is empty, so success leaves the refresh state untouched here. Only a failure
        // resets it and shows the mapped request error.
        favoriteDataManager.addOrEditFavorite(favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            view()?.setFavoriteRefresh(false)
                            view()?.displayError(ErrorManager.getRequestError(it))
                        },
                        onSuccess = {}
                )
    }

    private fun deleteFavorite(favorite: Favorite) {
        // Looks up the stored favorite by address to get its uid. If nothing matches or uid is
        // null, no delete is sent and refresh is not reset; lookup errors are only printed.
        favoriteDataManager.getFavorites()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { it.printStackTrace() },
                        onSuccess = {
                            it.find { item -> item.address == favorite.address }?.uid
                                    ?.let { uid ->
                                        favoriteDataManager.deleteFavorite(uid)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeBy(
                                                        onError = {
                                                            it.printStackTrace()
                                                            view()?.setFavoriteRefresh(false)
                                                            view()?.displayError(ErrorManager.getRequestError(it))
                                                        },
                                                        onSuccess = {}
                                                )
                                    }
                        }
                )
    }
}
