package com.ixrotec.autopartage.ui.pushnotif.history.marketing

import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerContract
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerPresenter

interface PushNotifHistoryMarketingContract {

    interface View : BasePushNotifHistoryPagerContract.View {
        /**
         * Fetches the user's Batch inbox; fetchedUserOnce tells that the user was already refetched
         * for its marketing identifiers.
         */
        fun fetchNotifications(fetchedUserOnce: Boolean, silent: Boolean)
    }

    abstract class Presenter : BasePushNotifHistoryPagerPresenter<PushNotifMarketingModel, View>()
}
