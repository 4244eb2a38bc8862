/*
 * Loads one station by id for the details screen and exposes it, with the requested id, as
 * read-only LiveData.
 */
package com.ixrotec.autopartage.ui.map.subskiosks.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.manager.StationDataManager
import io.reactivex.rxkotlin.subscribeBy

class SubsKioskDetailsPresenter : SubsKioskDetailsContract.Presenter() {

    private val stationDataManager: StationDataManager by lazy { StationDataManager }

    private val _stationId = MutableLiveData<String>()
    private val _station = MutableLiveData<StationsDao.CompleteStation>()

    val station: LiveData<StationsDao.CompleteStation>
        get() = _station
    val stationId: LiveData<String>
        get() = _stationId

    fun loadStation(stationId: String) {
        // The id is published before the lookup starts, so observers see it even if the load
        // fails.
        _stationId.postValue(stationId)

        // Both values use postValue, so they can be set from any thread; errors are only printed
        // and leave station unchanged.
        stationDataManager.getStationById(stationId)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { _station.postValue(it) }
            )
    }
}
