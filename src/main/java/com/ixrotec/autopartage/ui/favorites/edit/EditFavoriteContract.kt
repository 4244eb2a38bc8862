/*
 * The contract for the edit-favorite screen pairs a map-based presenter that saves a Favorite with
 * a map view that the presenter closes once the save succeeds.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageContract
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartagePresenter

interface EditFavoriteContract {

    abstract class Presenter : BaseMapAutoPartagePresenter<View>() {
        abstract fun addFavorite(favorite: Favorite)
    }

    interface View : BaseMapAutoPartageContract.View {
        fun close()
    }
}
