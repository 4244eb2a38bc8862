/*
 * Defines the data shape and the view/presenter contract for the charge-history screen.
 */
package com.ixrotec.autopartage.ui.activities.history.charges

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface HistoryChargesContract {

    /**
     * Holds one date section, with its label and the charges under it.
     */
    data class SortedChargesViewModel(val charges: ArrayList<Charge>, val date: String)

    interface View : ActivityContract.View {
        fun setRefreshing(refreshing: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        /**
         * The activity observes this LiveData and renders each emitted list as sections in the
         * order received.
         */
        abstract val charges: LiveData<List<SortedChargesViewModel>>

        /**
         * The activity calls this on swipe-to-refresh and reads results only through charges.
         */
        abstract fun fetchCharges()
    }
}
