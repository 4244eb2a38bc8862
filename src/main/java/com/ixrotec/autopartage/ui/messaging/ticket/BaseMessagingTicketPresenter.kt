/*
 * Posts a ticket message through TicketDataManager and reports the outcome to the attached view.
 * The request runs on the IO scheduler and is observed on the Android main thread, so the view
 * callbacks run on the UI thread.
 */
package com.ixrotec.autopartage.ui.messaging.ticket

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.TicketDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Base Ticket  presenter. Implements common functions.
 */
abstract class BaseMessagingTicketPresenter<V : BaseMessagingTicketContract.View> : BaseMessagingTicketContract.Presenter<V>() {

    private val ticketDataManager by lazy { TicketDataManager }

    override fun sendTicket(ticketId: String?, subjectId: String, message: String, rentalUid: String?) {
        // ticketId and rentalUid are forwarded as given, nulls included. Success hands only the
        // returned ticket's id to the view, and if no view is attached either outcome is dropped.
        ticketDataManager
                .postTicket(ticketId, subjectId, message, rentalUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { exception ->
                        exception.printStackTrace()
                        view()?.displayError(ErrorManager.getRequestError(exception))
                    },
                    onSuccess = { ticket -> view()?.onSendTicketSuccess(ticket.id) }
                )
    }

}
