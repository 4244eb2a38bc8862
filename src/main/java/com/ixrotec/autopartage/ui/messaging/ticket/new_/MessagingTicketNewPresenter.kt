/*
 * A concrete new-ticket presenter that adds nothing to the inherited base.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.new_

class MessagingTicketNewPresenter : MessagingTicketNewContract.Presenter() {


}
