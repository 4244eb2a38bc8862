package com.ixrotec.autopartage.ui.map.firstchoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.dao.FavoriteDao
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.utils.kotlinextension.liveDataWhileObserved
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class FirstChoicePresenter : FirstChoiceContract.Presenter() {

    /**
     * Built on first access, and the favorites query runs only while the LiveData returned by
     * getHomeWork has active observers; each emission updates this same LiveData.
     */
    private val homeWorkFavorites: MutableLiveData<Pair<FavoriteDao.CompleteFavorite?, FavoriteDao.CompleteFavorite?>> by lazy {
        val favoritesFlowable = FavoriteDataManager.observeFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        liveDataWhileObserved { post ->
            // Picks the favorites whose names match the view's home and work keys
            favoritesFlowable.subscribeBy { favoritesResult ->
                val homeFavorite = favoritesResult.firstOrNull {
                    // The null check stops a nameless favorite from matching when the view or its key
                    // is null, since null == null holds.
                    it.favorite?.name != null && it.favorite?.name == view()?.homeWorkKeyString?.first
                }
                val workFavorite = favoritesResult.firstOrNull {
                    it.favorite?.name != null && it.favorite?.name == view()?.homeWorkKeyString?.second
                }
                // A side stays null when nothing matches; with duplicate names the first in the list
                // wins.
                post(Pair(homeFavorite, workFavorite))
            }
        }
    }

    fun getHomeWork(): LiveData<Pair<FavoriteDao.CompleteFavorite?, FavoriteDao.CompleteFavorite?>> = homeWorkFavorites
}
