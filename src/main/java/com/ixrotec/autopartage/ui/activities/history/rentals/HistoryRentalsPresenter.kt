/*
 * Loads the user's rental history from the network and groups the rentals by their human-readable
 * start date for display. Reading rentals for the first time creates the LiveData, and that
 * creation starts the first fetchRentals call, so observing is enough to load; later calls only
 * refresh it. The request runs on the io scheduler and its result is handled on the main thread.
 * Failures go to the view's displayError, and a success posts a new list of date groups, ordered
 * by the first time each date appears.
 */
package com.ixrotec.autopartage.ui.activities.history.rentals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.activities.history.rentals.HistoryRentalsContract.SortedRentalsViewModel
import com.ixrotec.autopartage.utils.debug.HackConfigAPI
import com.ixrotec.autopartage.utils.time.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HistoryRentalsPresenter : HistoryRentalsContract.Presenter() {

    /**
     * Creating this LiveData starts the first fetch. The result is posted here asynchronously,
     * after this lazy value has been stored.
     */
    private val rentalsData by lazy {
        MutableLiveData<MutableList<SortedRentalsViewModel>>().also {
            fetchRentals()
        }
    }

    override fun fetchRentals() {
        NetworkManager.getInstance().getRentals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    view()?.displayError(ErrorManager.getRequestError(throwable))
                },
                onSuccess = { apiRentals ->

                    // A debug rental history, when configured, replaces the API results
                    val allRentals = HackConfigAPI.fakeRentalHistory() ?: apiRentals.results
                    val sortedRentals = mutableListOf<SortedRentalsViewModel>()

                    allRentals.forEach { apiRental ->
                        val sortedRental = DateFormatter.apiToHumanReadableDate(apiRental.start)
                        // A rental whose start date cannot be formatted gives null and is left out
                        // of every group.
                        if (sortedRental != null) {
                            // A linear search for an existing group with the same formatted date.
                            // For example, starts formatting to D1, D2, D1 give two groups: D1
                            // with two rentals and D2 with one.
                            val isDateInList =
                                sortedRentals.firstOrNull { rental ->
                                    rental.date == sortedRental
                                }

                            if (isDateInList == null) {
                                val newRentalList = arrayListOf<Rental>().also { newRentals ->
                                    newRentals.add(Rental(apiRental))
                                }
                                sortedRentals.add(SortedRentalsViewModel(newRentalList, sortedRental))

                            } else {
                                // The rental is appended to the existing group's mutable list, so
                                // the order within a group follows the API order.
                                isDateInList.rents.add(Rental(apiRental))
                            }
                        }
                    }

                    rentalsData.postValue(sortedRentals)
                }
            )
    }

    /**
     * Read-only view of rentalsData. The first read triggers the initial fetch.
     */
    override val rentals: LiveData<MutableList<SortedRentalsViewModel>>
        get() = rentalsData
}
