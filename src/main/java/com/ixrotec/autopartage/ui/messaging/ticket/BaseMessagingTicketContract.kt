/*
 * Defines the view callback for a sent ticket and the presenter call that sends a new ticket or a
 * reply.
 */
package com.ixrotec.autopartage.ui.messaging.ticket

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface BaseMessagingTicketContract {
    interface View : ActivityContract.View {
        fun onSendTicketSuccess(ticketId: String)
    }

    abstract class Presenter<V : View> : ActivityPresenter<V>() {
        abstract fun sendTicket(ticketId: String?, subjectId: String, message: String, rentalUid: String? = null)
    }
}
