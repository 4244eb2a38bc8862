/*
 * Defines how the rental history screen and its presenter interact. The presenter exposes rentals
 * grouped by date as LiveData and reloads them on request. The view turns the refresh indicator on
 * and off.
 */
package com.ixrotec.autopartage.ui.activities.history.rentals

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface HistoryRentalsContract {

    interface View : ActivityContract.View {
        fun setRefreshing(refreshing: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract val rentals: LiveData<MutableList<SortedRentalsViewModel>>

        abstract fun fetchRentals()
    }

    /**
     * Holds one date section: the date label and the rentals that fall under it.
     */
    data class SortedRentalsViewModel(val rents: ArrayList<Rental>, val date: String)
}
