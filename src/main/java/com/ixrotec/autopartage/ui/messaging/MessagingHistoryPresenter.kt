/*
 * Keeps a ticket list for the messaging history screen and asks for refreshes. The list is
 * LiveData fed by a ticket stream from TicketDataManager. The fetch only reports success or
 * failure to the view.
 */
package com.ixrotec.autopartage.ui.messaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.TicketDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MessagingHistoryPresenter : MessagingHistoryContract.Presenter() {

    private val ticketDataManager by lazy { TicketDataManager }
    /**
     * Lazy, so the stream subscription starts on the first call to observeTickets. postValue is
     * used because emissions arrive on an io thread.
     */
    private val tickets: MutableLiveData<List<Ticket>> by lazy {
        MutableLiveData<List<Ticket>>().also {
            ticketDataManager
                    .observeTickets()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onNext = { tickets -> this.tickets.postValue(tickets) },
                            onError = Throwable::printStackTrace)
                    .addTo(disposables)
        }
    }

    fun fetchTickets(silent: Boolean) {
        // The fetched value is ignored on success, and view() may return null once the view is
        // detached.
        ticketDataManager.fetchTickets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { view()?.onFetchSuccess() },
                        onError = {
                            it.printStackTrace()
                            if (!silent) {
                                // Silent mode hides only the error display; the stack trace is
                                // still printed.
                                view()?.displayError(ErrorManager.getRequestError(it))
                            }
                        })
    }

    fun observeTickets(): LiveData<List<Ticket>> = tickets
}
