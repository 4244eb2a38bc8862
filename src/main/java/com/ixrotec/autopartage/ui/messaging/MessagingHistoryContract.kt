package com.ixrotec.autopartage.ui.messaging

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

/**
 * Helps defining the possible interactions between the messaging history view and its Presenter
 */
interface MessagingHistoryContract {

    abstract class Presenter : ActivityPresenter<View>()

    interface View : ActivityContract.View {

        /**
         * Called on the main thread once a ticket fetch succeeds; carries no ticket data.
         */
        fun onFetchSuccess()

    }
}
