/*
 * Declares what the main map screen and its presenter share. The view adds nothing to the base map
 * view. The presenter adds a stream of the active subscription, saving of a preferred car
 * category, and a refresh of station availabilities by station id.
 */
package com.ixrotec.autopartage.ui.map

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageContract
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartagePresenter
import io.reactivex.Completable

interface MapMainContract {

    interface View : BaseMapAutoPartageContract.View

    abstract class Presenter : BaseMapAutoPartagePresenter<View>() {
        /**
         * The active subscription with the car categories it allows, or null without one
         */
        abstract val subscriptionWithAllowedCarCategory: LiveData<SubscriptionDao.SubscriptionWithAllowedCarCategory?>
        abstract fun savePreferredCarCategory(user: User, carCategoryUid: String?)
        abstract fun refreshAvailabilities(stationIds: List<String>): Completable
    }
}
