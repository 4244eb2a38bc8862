/*
 * This contract covers the address details screen. Its presenter takes addresses and favorites and
 * exposes an address's favorite status as LiveData, and its view can open sign-in and set a
 * favorite refresh flag.
 */
package com.ixrotec.autopartage.ui.map.addressdetails

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface AddressDetailsContract {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addHistory(address: Favorite.Address)
        /**
         * Returns LiveData, so observers receive later changes, not one value.
         */
        abstract fun getIsFavorite(address: Favorite.Address): LiveData<Boolean>
        abstract fun handleFavorite(favorite: Favorite)
    }

    interface View : BaseContract.View {
        fun openSignIn()
        fun setFavoriteRefresh(refresh: Boolean)
    }
}
