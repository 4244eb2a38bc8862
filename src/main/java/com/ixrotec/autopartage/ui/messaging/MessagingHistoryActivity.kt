/*
 * onCreate wires the toolbar, list and buttons, observes the presenter's tickets and then starts
 * the first fetch. The presenter fills the observed list and ends each fetch with onFetchSuccess
 * or displayError, and both stop the pull-to-refresh spinner. A ticket can be opened in two ways,
 * a row tap or a successful return from the new-ticket screen, and both go through openTicket.
 */
package com.ixrotec.autopartage.ui.messaging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.messaging.ticket.exist.MessagingTicketExistActivity
import com.ixrotec.autopartage.ui.messaging.ticket.new_.MessagingTicketNewActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

/**
 * The user's tickets, newest first: a tap opens the ticket's thread, the button writes a new one
 * (whose thread opens once it is sent).
 */
class MessagingHistoryActivity : BaseActivity<MessagingHistoryContract.View, MessagingHistoryContract.Presenter>(),
        MessagingHistoryContract.View {

    companion object {
        /**
         * Lets onActivityResult recognise the result of the new-ticket screen.
         */
        private const val REQUEST_CODE_NEW_TICKET = 300
    }

    /**
     * Reaches the concrete presenter's observeTickets and fetchTickets; the cast runs on first use
     * rather than at construction.
     */
    private val viewModel by lazy { presenter as MessagingHistoryPresenter }

    private val ticketsAdapter = TicketsAdapter()

    override fun initPresenter(): MessagingHistoryContract.Presenter = MessagingHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messaging_history)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_section_messages)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        RecyclerViewHelper(findViewById(R.id.recyclerview_tickets), ticketsAdapter)
        // A pull calls fetchTickets(false), while the first load in onCreate passes true.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_tickets).setOnRefreshListener { viewModel.fetchTickets(false) }
        findViewById<View>(R.id.button_new_ticket).setOnClickListener {
            startActivityForResult(OverrideChecker.createIntent(this, MessagingTicketNewActivity::class.java), REQUEST_CODE_NEW_TICKET)
        }

        // The list is sorted by last update, falling back to creation for tickets never updated,
        // so one created day 1 and updated day 5 comes before one created day 3 and never updated.
        viewModel.observeTickets().observe(this, Observer { tickets ->
            ticketsAdapter.tickets = tickets.sortedByDescending { it.updateDate ?: it.creationDate }
            // Assigning the field does not redraw; this call does.
            ticketsAdapter.notifyDataSetChanged()
            // An empty list shows the empty-state text in place of rows.
            findViewById<View>(R.id.text_tickets_empty).visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        })
        // Called after the observer is registered, so the first result reaches the list.
        viewModel.fetchTickets(true)
    }

    override fun onFetchSuccess() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_tickets).isRefreshing = false
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_tickets).isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return carrying data opens a thread; without a uuid extra the method
        // returns without opening anything.
        if (requestCode == REQUEST_CODE_NEW_TICKET && resultCode == Activity.RESULT_OK && data != null) {
            openTicket(data.getStringExtra("EXTRAS_KEY_UUID") ?: return, data.getStringExtra("EXTRAS_KEY_SUBJECT"))
        } else {
            // Every other result goes to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Puts the id and the possibly null subject into the extras of the thread screen.
     */
    private fun openTicket(ticketId: String, subject: String?) {
        startActivity(OverrideChecker.createIntent(this, MessagingTicketExistActivity::class.java).apply {
            putExtra(MessagingTicketExistActivity.BUNDLE_KEY_TICKET_ID, ticketId)
            putExtra(MessagingTicketExistActivity.BUNDLE_KEY_TICKET_SUBJECT, subject)
        })
    }

    /**
     * Inner, so a row tap can call the activity's openTicket.
     */
    private inner class TicketsAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
        /**
         * Set by the observer, already sorted; the adapter does not reorder it.
         */
        var tickets: List<Ticket> = emptyList()

        override fun getItemCount(): Int = tickets.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
                RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_messaging_ticket, parent, false))

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) = holder.itemView.run {
            val ticket = tickets[position]
            findViewById<TextView>(R.id.text_ticket_subject).apply {
                text = ticket.subject
                // An unread answer shows in bold.
                setTypeface(null, if (ticket.hasBeenRead) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD)
            }
            findViewById<TextView>(R.id.text_ticket_last_message).text = ticket.lastMessage
            setOnClickListener { openTicket(ticket.uuid, ticket.subject) }
        }
    }
}
