/*
 * Defines the presenter operations the existing-ticket screen calls and the callbacks it receives,
 * layered on the base messaging ticket contract.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.exist

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketContract
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketPresenter

interface MessagingTicketExistContract {

    abstract class Presenter : BaseMessagingTicketPresenter<MessagingTicketExistContract.View>() {
        /**
         * The activity passes true only for its first fetch. Pull-to-refresh relies on the default
         * of false.
         */
        abstract fun fetchTicket(ticketId: String, isInitialLoad: Boolean = false)
        abstract fun observeTicket(): LiveData<Ticket>
        abstract fun setTicketRead(ticketId: String)
        abstract fun downloadAttachment(url: String, name: String, mime: String, path: String)
    }

    interface View : BaseMessagingTicketContract.View {
        fun onFetchTicketSuccess()
        fun onDownloadAttachmentSuccess(pathName: String, mime: String)
    }
}
