/*
 * Exposes the user's subscriptions, each paired with its allowed car categories, as LiveData fed
 * by a data-manager stream that starts only when the LiveData is first requested.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UserSubsDetailsPresenter : UserSubsDetailsContract.Presenter() {

    /**
     * Because of lazy, the stream starts once, on the first getSubscriptions call. It runs on the
     * io scheduler, and each emitted list is posted into the LiveData from the main thread. The
     * subscription is added to disposables.
     */
    private val subscriptions: MutableLiveData<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>> by lazy {
        MutableLiveData<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>>().also {
            SubscriptionDataManager.observeSubscriptionsWithAllowedCarCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy { subs ->
                        it.postValue(subs)
                    }.addTo(disposables)
        }
    }

    override fun getSubscriptions(): LiveData<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>> = subscriptions
}
