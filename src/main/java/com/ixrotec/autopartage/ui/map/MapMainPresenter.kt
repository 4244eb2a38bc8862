/*
 * Presenter of the main map. It exposes the active subscription and its allowed car categories as
 * LiveData fed by an Rx stream. It also saves the preferred car category off the main thread and
 * asks the back end again for station availabilities.
 */
package com.ixrotec.autopartage.ui.map

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.kotlinextension.liveDataWhileObserved
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MapMainPresenter : MapMainContract.Presenter() {

    /**
     * Posts the entry of the active subscription each time the subscriptions change, null when the
     * user has no active subscription.
     */
    override val subscriptionWithAllowedCarCategory: LiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory?> by lazy {
        // Each emitted list is matched against the active subscription read at that moment, with a
        // blocking read on the io scheduler. An error or no value from getActiveSubs gives null,
        // and so does a list with no entry for that uid.
        liveDataWhileObserved<SubscriptionDao.SubscriptionWithAllowedCarCategory?> { post ->
            SubscriptionDataManager.observeSubscriptionsWithAllowedCarCategories()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = { it.printStackTrace() },
                            onNext = { list ->
                                val activeSubs = UserDataManager.getActiveSubs().toMaybe().onErrorComplete().blockingGet()
                                post(activeSubs?.let { s -> list.firstOrNull { it.subscription?.uid == s.uid } })
                            })
        }
    }

    override fun savePreferredCarCategory(user: User, carCategoryUid: String?) {
        user.preferredCarCategoryID = carCategoryUid
        // The field changes on the given object at once; only the database update is moved to
        // ioThread.
        ioThread { AutoPartageDB.getDatabase().userDao().update(user) }
    }

    /**
     * ignoreElement drops the loaded data, so callers learn only of completion or an error; the
     * uid is null while activeSubs holds no value.
     */
    override fun refreshAvailabilities(stationIds: List<String>): Completable =
            StationDataManager.loadStationsAvailabilitiesRemote(stationIds, UserDataManager.activeSubs.value?.uid)
                    .ignoreElement()
}
