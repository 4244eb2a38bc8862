/*
 * Serves the user's subscriptions to the view through a LiveData that is fed by the subscription
 * data manager's stream. fetchSubscriptions starts a refresh, and its callbacks never touch the
 * list: they only end refreshing and report errors.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Presenter listing the subscriptions of the current user
 */
class UserSubsPresenter : UserSubsContract.Presenter() {

    /**
     * This is built on the first call to getSubscriptions, and the stream subscription is added to
     * disposables.
     */
    private val subscriptions: MutableLiveData<List<Subscription>> by lazy {
        val liveData = MutableLiveData<List<Subscription>>()
        SubscriptionDataManager.observeSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // postValue still defers delivery to a later main-thread pass, even though
                    // this already runs on the main thread.
                    liveData.postValue(it)
                }.addTo(disposables)
        return@lazy liveData
    }

    override fun fetchSubscriptions() {
        // blockingGet reads the current user synchronously on the calling thread before the
        // request is built.
        SubscriptionDataManager.fetchSubscriptions(UserDataManager.getUser().blockingGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({
                    // The first callback reports the error; both callbacks end refreshing.
                    it.printStackTrace()
                    // If no view is attached, the ?. calls skip these updates.
                    view()?.setRefreshing(false)
                    view()?.displayError(ErrorManager.getRequestError(it))
                }, {
                    view()?.setRefreshing(false)
                })
    }

    override fun getSubscriptions(): LiveData<List<Subscription>> {
        return subscriptions
    }

}
