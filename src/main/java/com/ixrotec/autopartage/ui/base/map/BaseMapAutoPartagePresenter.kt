package com.ixrotec.autopartage.ui.base.map

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The presenter of the map screens: the stations of the database while the map observes them,
 * and whether the user holds an active charge subscription.
 */
abstract class BaseMapAutoPartagePresenter<V : BaseMapAutoPartageContract.View> : BaseMapAutoPartageContract.Presenter<V>() {

    override val stations: LiveData<List<StationsDao.CompleteStation>> = object : LiveData<List<StationsDao.CompleteStation>>() {
        private var disposable: Disposable? = null

        override fun onActive() {
            disposable = StationDataManager.observeStations()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = { Timber.e(it, "[Map] stations observation failed") },
                            onNext = { postValue(it) })
        }

        override fun onInactive() {
            disposable?.dispose()
        }
    }

    override fun amIAdherent(): Observable<Boolean> = Observable.fromCallable { SubscriptionDataManager.isChargeActiveSubs() }
}
