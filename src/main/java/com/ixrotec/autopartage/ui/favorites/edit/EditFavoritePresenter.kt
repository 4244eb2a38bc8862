/*
 * Saves a favorite through FavoriteDataManager, running the work on the io scheduler and handling
 * the outcome on the Android main thread. Success closes the attached view, and failure shows a
 * request error.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.FavoriteDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditFavoritePresenter : EditFavoriteContract.Presenter() {

    override fun addFavorite(favorite: Favorite) {
        FavoriteDataManager.addOrEditFavorite(favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view()?.close() }, {
                    it.printStackTrace()
                    // If no view is attached, view() gives null, so the error is only printed.
                    view()?.displayError(ErrorManager.getRequestError(it))
                })
    }

}
