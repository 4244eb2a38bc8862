/*
 * Turns the stream of subscriptions with allowed car categories into LiveData holding only the
 * entry for the user's active subscription. The stream is created on first access, read on the io
 * scheduler, handled on the main thread, and its subscription is added to disposables.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the PreResaStations selected screen.
 *
 */
class PreResaStationsSelectedPresenter : PreResaStationsSelectedContract.Presenter() {

    /**
     * Built on first access through getAllowedCarCategories; the subscription runs until
     * disposables is cleared.
     */
    private val allowedCarCategories: MutableLiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory> by lazy {
        val liveData = MutableLiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory>()
        val obs = SubscriptionDataManager
                .observeSubscriptionsWithAllowedCarCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Publishes the entry matching the active subscription
        obs.subscribeBy(
                onError = { r: Throwable -> r.printStackTrace() },
                onNext = {
                    UserDataManager.activeSubs.value?.let { s ->
                        it.firstOrNull { it.subscription?.uid == s.uid }?.let { allowedCarCats ->
                            liveData.postValue(allowedCarCats)
                        }
                    }
                }
        ).addTo(disposables)
        // Nothing is posted while there is no active subscription or no entry has a matching uid,
        // so observers keep the previous value.
        liveData
    }

    override fun getAllowedCarCategories(): LiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory> = allowedCarCategories

}
