/*
 * Defines the presenter for the selected-stations screen, which exposes the active subscription
 * together with its allowed car categories as LiveData; its View adds nothing to the base view.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

/**
 * Contract between the view and the presenter of the PreResaStations selected screen.
 *
 */
interface PreResaStationsSelectedContract {

    interface View : BaseContract.View

    abstract class Presenter : BasePresenter<PreResaStationsSelectedContract.View>() {
        abstract fun getAllowedCarCategories(): LiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory>
    }

}
