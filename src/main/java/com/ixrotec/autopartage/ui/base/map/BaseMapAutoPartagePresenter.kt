package com.ixrotec.autopartage.ui.base.map

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.utils.kotlinextension.liveDataWhileObserved
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The presenter of the map screens: the stations of the database while the map observes them,
 * and whether the user holds an active charge subscription.
 */
abstract class BaseMapAutoPartagePresenter<V : BaseMapAutoPartageContract.View> : BaseMapAutoPartageContract.Presenter<V>() {

    override val stations: LiveData<List<StationsDao.CompleteStation>> = liveDataWhileObserved { post ->
        StationDataManager.observeStations()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e(it, "[Map] stations observation failed") },
                        onNext = { post(it) })
    }

    override fun amIAdherent(): Observable<Boolean> = Observable.fromCallable { SubscriptionDataManager.isChargeActiveSubs() }
}
