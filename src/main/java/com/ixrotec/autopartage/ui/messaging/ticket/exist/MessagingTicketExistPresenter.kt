/*
 * Presenter for an existing ticket: it fetches the ticket, streams it from the stored ticket list,
 * marks it read and downloads its attachments, then reports each result to the view. Each request
 * runs on the io scheduler, and one-shot results come back on the main thread. Errors go through
 * ErrorManager into displayError, and nothing happens when view() is null.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.exist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.TicketDataManager
import com.ixrotec.autopartage.utils.kotlinextension.liveDataWhileObserved
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The constructor ticketId only filters the observed ticket stream; the other methods use the id
 * passed to them.
 */
class MessagingTicketExistPresenter(private val ticketId: String) : MessagingTicketExistContract.Presenter() {
    /**
     * When silent is true, a failure prints its stack trace but shows nothing to the view.
     * onFetchTicketSuccess gets no ticket data.
     */
    override fun fetchTicket(ticketId: String, silent: Boolean) {
        TicketDataManager.fetchTicket(ticketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            error.printStackTrace()
                            if (!silent) {
                                view()?.displayError(requestError = ErrorManager.getRequestError(error))
                            }
                        },
                        onSuccess = {
                            view()?.onFetchTicketSuccess()
                        }
                )
    }

    // Posts the ticket matching ticketId each time the stored ticket list changes, while observed.
    private val ticket: MutableLiveData<Ticket> by lazy {
        // Subscribes on io with no main-thread hop, so values go through post. A list with no
        // matching uuid posts nothing, and the last ticket stays in place.
        liveDataWhileObserved<Ticket> { post ->
            TicketDataManager
                    .observeTickets()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = { tickets ->
                                tickets.firstOrNull { it.uuid == ticketId }?.let { ticket ->
                                    post(ticket)
                                }
                            }
                    )
        }
    }

    /**
     * The lazy delegate builds one instance on first call, so every observer shares it.
     */
    override fun observeTicket(): LiveData<Ticket> = ticket

    override fun setTicketRead(ticketId: String) {
        // Two failure paths exist: a thrown error, or a response whose isSuccessful is false,
        // which is converted from its errorBody.
        TicketDataManager.patchTicket(ticketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            error.printStackTrace()
                            view()?.displayError(requestError = ErrorManager.getRequestError(error))
                        },
                        onSuccess = { response ->
                            if (!response.isSuccessful) {
                                view()?.displayError(requestError = ErrorManager.getRequestError(response.errorBody()))
                            }
                        }
                )
    }

    /**
     * The success path is cacheDirectory and fileName joined with no separator, so cacheDirectory
     * must end with one: "/cache/" + "a.pdf" gives "/cache/a.pdf".
     */
    override fun downloadAttachment(url: String, fileName: String, mime: String, cacheDirectory: String) {
        TicketDataManager.downloadAttachment(cacheDirectory, fileName, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            error.printStackTrace()
                            view()?.displayError(requestError = ErrorManager.getRequestError(error))
                        },
                        onSuccess = {
                            view()?.onDownloadAttachmentSuccess("$cacheDirectory$fileName", mime)
                        }
                )
    }
}
