package com.ixrotec.autopartage.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MapMainPresenter : MapMainContract.Presenter() {

    /**
     * Posts the entry of the active subscription each time the subscriptions change, null when the
     * user has no active subscription.
     */
    override val subscriptionWithAllowedCarCategory: LiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory?> by lazy {
        val liveData = object : MutableLiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory?>() {
            private var disposable: Disposable? = null

            override fun onActive() {
                disposable?.dispose()
                disposable = SubscriptionDataManager.observeSubscriptionsWithAllowedCarCategories()
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onNext = { list ->
                                    val activeSubs = UserDataManager.getActiveSubs().toMaybe().onErrorComplete().blockingGet()
                                    postValue(activeSubs?.let { s -> list.firstOrNull { it.subscription?.uid == s.uid } })
                                })
            }

            override fun onInactive() {
                disposable?.dispose()
                disposable = null
            }
        }
        liveData
    }

    override fun savePreferredCarCategory(user: User, carCategoryUid: String?) {
        user.preferredCarCategoryID = carCategoryUid
        ioThread { AutoPartageDB.getDatabase().userDao().update(user) }
    }

    override fun refreshAvailabilities(stationIds: List<String>): Completable =
            StationDataManager.loadStationsAvailabilitiesRemote(stationIds, UserDataManager.activeSubs.value?.uid)
                    .ignoreElement()
}
