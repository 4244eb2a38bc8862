/*
 * Declares the view callbacks and the abstract presenter that the notification history pager
 * fragment talks to.
 */
package com.ixrotec.autopartage.ui.pushnotif.history

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface BasePushNotifHistoryPagerContract {

    interface View : BaseContract.View {
        fun onFetchSuccess()

        fun onSyncSettingsToServerSuccess()
        fun onSyncSettingsToServerFailed()
    }

    @Suppress("LeakingThis")
    abstract class Presenter<T : PushNotifModel, V : View> : BasePresenter<V>() {
        /**
         * The fragment passes true from onResume and false from swipe-to-refresh; what the flag
         * changes is up to each presenter.
         */
        abstract fun fetchNotif(silently: Boolean = false)
        abstract fun syncSettingsToServer(register: Boolean)

        abstract val pushNotifElements: LiveData<List<T>>
    }
}
