/*
 * Defines the screen contract for the user's subscription list: the presenter exposes an
 * observable list and a fetch trigger, and the view can toggle its refresh indicator.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface UserSubsContract {

    abstract class Presenter : ActivityPresenter<UserSubsContract.View>() {
        abstract fun getSubscriptions(): LiveData<List<Subscription>>
        abstract fun fetchSubscriptions()
    }

    interface View : ActivityContract.View {
        fun setRefreshing(refreshing: Boolean)
    }

}
