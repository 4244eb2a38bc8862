/*
 * Screen for sending feedback about one rental. Callers open it through startActivity with the
 * rental id, which onCreate reads back. The subject is fixed to the configured rental feedback
 * subject and cannot be edited. After a successful send it only closes and returns no result,
 * unlike the plain new-ticket screen.
 */
package com.ixrotec.autopartage.ui.messaging.ticket.new_

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.messaging.ticket.BaseMessagingTicketActivity
import com.ixrotec.autopartage.utils.OverrideChecker

class RentalFeedbackTicketNewActivity : BaseMessagingTicketActivity<MessagingTicketNewContract.View, MessagingTicketNewContract.Presenter>(),
        MessagingTicketNewContract.View {

    /**
     * Stays null unless a non-empty id arrives in the launch extras or the saved state.
     */
    override var rentalUID: String? = null

    override val subjectEnabled = false
    override val layoutView = R.layout.activity_messaging_ticket_new
    /**
     * This is read from ConfigDataManager when the activity is constructed and may be null.
     */
    override val technicalSubject: ConfigResponse.TicketSubject? = ConfigDataManager.rentalFeedbackSubject


    companion object {
        private const val BUNDLE_KEY_RENTAL_UID = "BUNDLE_KEY_RENTAL_UID"

        fun startActivity(context: Context?, rentalUID: String) {
            // If the context is null, nothing is started.
            context?.let {
                val intent = OverrideChecker.createIntent(it, RentalFeedbackTicketNewActivity::class.java)
                val bundle = Bundle()
                bundle.putString(BUNDLE_KEY_RENTAL_UID, rentalUID)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * LIFE CYCLE
     * ---------------------------------------------------------------------------------------------
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launch extras are preferred, and the saved state is used only when the intent
        // carries no extras at all.
        val intent = intent.extras ?: savedInstanceState
        rentalUID = intent?.getString(BUNDLE_KEY_RENTAL_UID)
        // An empty id counts as missing, so "" becomes null and only a real id or null is kept.
        if (rentalUID.isNullOrEmpty()) rentalUID = null

        findViewById<TextView>(R.id.text_subject).text = getString(R.string.rental_feedback_ticket_subject)
        // The toolbar shows the configured subject name, and it shows empty text when no feedback
        // subject is configured.
        findViewById<TextView>(R.id.toolbar_title).text = ConfigDataManager.rentalFeedbackSubject?.name
    }


    /* ---------------------------------------------------------------------------------------------
     * MESSAGING TICKET VIEW OVERRIDE
     * ---------------------------------------------------------------------------------------------
     */
    override fun onSendTicketSuccess(ticketId: String) {
        // It closes without setResult, so a caller expecting a result gets none.
        super.onSendTicketSuccess(ticketId)

        finish()
    }


    /* ---------------------------------------------------------------------------------------------
     * MVP
     * ---------------------------------------------------------------------------------------------
     */
    override fun initPresenter(): MessagingTicketNewContract.Presenter = MessagingTicketNewPresenter()
}
