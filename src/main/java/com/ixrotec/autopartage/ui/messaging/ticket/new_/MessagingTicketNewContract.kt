/*
 * Binds the new-ticket view and presenter types to the shared ticket contract and base presenter,
 * adding no members.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.new_

import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketContract
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketPresenter

interface MessagingTicketNewContract {

    interface View : BaseMessagingTicketContract.View

    abstract class Presenter : BaseMessagingTicketPresenter<View>()
}
