/*
 * Screen for writing a new messaging ticket whose subject the user can edit. It reuses the shared
 * ticket activity with the new-ticket layout and no preset subject, and it sets its own toolbar
 * title. When a send succeeds, it hands the new ticket id and the subject text back to the caller
 * as an OK result and then closes.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.new_

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketActivity

class MessagingTicketNewActivity : BaseMessagingTicketActivity<MessagingTicketNewContract.View, MessagingTicketNewContract.Presenter>(),
        MessagingTicketNewContract.View {

    /**
     * This is null here, whereas the rental feedback screen passes a configured subject and
     * disables subject editing.
     */
    override val technicalSubject: ConfigResponse.TicketSubject? = null
    override val layoutView = R.layout.activity_messaging_ticket_new
    override val subjectEnabled = true

    private val viewModel by lazy {
        presenter as MessagingTicketNewPresenter
    }

    /* ---------------------------------------------------------------------------------------------
     * LIFE CYCLE
     * ---------------------------------------------------------------------------------------------
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate must run first, because this class never sets a content view and the
        // toolbar lookup below needs the layout to be in place.
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.messaging_new_message)
    }


    /* ---------------------------------------------------------------------------------------------
     * MESSAGING TICKET VIEW OVERRIDE
     * ---------------------------------------------------------------------------------------------
     */
    override fun onSendTicketSuccess(ticketId: String) {
        // The base handling runs before the result is built, so any shared success behaviour still
        // happens before the screen closes.
        super.onSendTicketSuccess(ticketId)

        val result = Intent().apply {
            putExtra("EXTRAS_KEY_UUID", ticketId)
            // The subject is read from the view at send time, so the caller receives whatever text
            // is displayed then.
            putExtra("EXTRAS_KEY_SUBJECT", findViewById<TextView>(R.id.text_subject).text.toString())
        }
        // The result must be set before finish, or the caller would not receive it.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /* ---------------------------------------------------------------------------------------------
     * MVP
     * ---------------------------------------------------------------------------------------------
     */
    override fun initPresenter(): MessagingTicketNewContract.Presenter = MessagingTicketNewPresenter()
}
