/*
 * Loads the user's charges from the network and groups them by their human-readable start date for
 * display. The first read of `charges` creates the LiveData and starts a fetch. Each later
 * `fetchCharges` call replaces the published list. The request runs on the IO scheduler and its
 * result is handled on the main thread. Failures are passed to the attached view as a request
 * error instead of changing the list.
 */
package com.ixrotec.autopartage.ui.activities.history.charges

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.activities.history.charges.HistoryChargesContract.SortedChargesViewModel
import com.ixrotec.autopartage.utils.time.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HistoryChargesPresenter : HistoryChargesContract.Presenter() {

    /**
     * The lazy initializer starts the first network fetch, so nothing loads until `charges` is
     * read.
     */
    private val chargesData: MutableLiveData<List<SortedChargesViewModel>> by lazy {
        MutableLiveData<List<SortedChargesViewModel>>().also {
            fetchCharges()
        }
    }

    override fun fetchCharges() {
        NetworkManager.getInstance().getCharges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // Group the charges by their human readable start date
                    val list = ArrayList<SortedChargesViewModel>()
                    // Charges whose start date cannot be converted produce null and are dropped
                    // from every group.
                    response.results.forEach { chargeResponse ->
                        val humanReadableDate = DateFormatter.apiToHumanReadableDate(chargeResponse.start)
                        if (humanReadableDate != null) {
                            // A linear search keeps groups in order of first appearance, so dates
                            // A, B, A give two groups: A with two charges, then B with one.
                            list.find { it.date == humanReadableDate }
                                    ?.let {
                                        it.charges.add(Charge(chargeResponse))
                                    } ?: kotlin.run {
                                list.add(SortedChargesViewModel(arrayListOf(Charge(chargeResponse)), humanReadableDate))
                            }
                        }
                    }
                    // An empty result is still posted, so observers receive an empty list.
                    chargesData.postValue(list)
                }, {
                    view()?.displayError(ErrorManager.getRequestError(it))
                })
    }

    override val charges: LiveData<List<SortedChargesViewModel>>
        get() = chargesData
}
