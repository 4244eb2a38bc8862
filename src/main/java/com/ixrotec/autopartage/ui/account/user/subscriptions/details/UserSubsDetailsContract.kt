/*
 * Ties the details screen to a presenter that exposes the subscriptions, with their allowed car
 * categories, as LiveData, which the activity observes and filters by UID.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions.details

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface UserSubsDetailsContract {

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<View>() {

        abstract fun getSubscriptions(): LiveData<List<SubscriptionDao.SubscriptionWithAllowedCarCategory>>

    }
}
