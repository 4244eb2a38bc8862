/*
 * Ties the services history screen to the shared pager contract, with the presenter fixed to
 * PushNotifServicesModel items and the services View.
 */
package com.ixrotec.autopartage.ui.pushnotif.history.services

import com.ixrotec.autopartage.data.local.model.PushNotifServicesModel
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerContract
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerPresenter

interface PushNotifHistoryServicesContract {

    interface View : BasePushNotifHistoryPagerContract.View

    abstract class Presenter : BasePushNotifHistoryPagerPresenter<PushNotifServicesModel, View>()
}
