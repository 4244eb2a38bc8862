/*
 * Lets a user write a support ticket or reply to an existing one, and keeps the work in progress
 * as a draft in preferences. Subclasses supply the layout, an optional fixed technical subject,
 * whether a subject is required, and an optional rental id. onCreate restores the draft, sets up
 * the subject picker and the listeners, and tints the send chip. Every subject pick or message
 * edit saves the whole draft. Sending shows a loading overlay and calls the presenter;
 * onSendTicketSuccess or displayError then ends the loading state.
 */
package com.ixrotec.autopartage.ui.messaging.ticket

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pchmn.materialchips.ChipView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.model.MessageDraft
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.system.KeyboardHelper

import timber.log.Timber

import java.util.Arrays

abstract class BaseMessagingTicketActivity<V : BaseMessagingTicketContract.View, P : BaseMessagingTicketContract.Presenter<V>> : BaseActivity<V, P>(),
        BaseMessagingTicketContract.View {

    /**
     * Assigned in onCreate and then changed and saved by the listeners, so reading it before
     * onCreate throws.
     */
    lateinit var draft: MessageDraft

    /**
     * Read during onCreate; an empty value there means a new ticket, which decides draft matching
     * and whether the subject picker is set up.
     */
    var ticketId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutView)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_section_messages)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Preferences hold only one draft; if the stored one belongs to another ticket, a fresh
        // draft for this ticket replaces it in memory, and it is not saved until the first edit.
        draft = PreferencesManager.getInstance().loadMessageDraft() ?: MessageDraft(ticketId)
        if (draft.ticketId == ticketId) {
            findViewById<TextView>(R.id.text_subject).text = draft.subject
            findViewById<EditText>(R.id.edit_message).setText(draft.message)
        } else {
            draft = MessageDraft(ticketId)
        }

        // The subject can be picked only for a new ticket that has no preset technical subject.
        if (ticketId.isEmpty() && technicalSubject == null) {
            findViewById<TextView>(R.id.text_subject).setOnClickListener { view ->
                KeyboardHelper.hideKeyboard(this, view)
                setSubjectPickerVisibility(true)
            }

            ConfigDataManager.ticketSubjects.let { subjects ->

                Timber.d("[Messaging] $subjects")

                if (subjects.isNotEmpty()) {

                    val pickerSubject = findViewById<NumberPicker>(R.id.picker_subject)

                    // For a non-empty list these return 0 and size-1; three subjects give a range
                    // of 0..2, which matches the indexes of displayedValues.
                    val minSelectableLabel = subjects.indexOfFirst { true }
                    val maxSelectableLabel = subjects.indexOfLast { true }

                    pickerSubject.minValue = minSelectableLabel
                    pickerSubject.maxValue = maxSelectableLabel

                    val subjectNames = subjects.map(ConfigResponse.TicketSubject::name).toTypedArray()

                    pickerSubject.displayedValues = subjectNames

                    Timber.d("[Messaging] The subjects names are " + Arrays.toString(pickerSubject.displayedValues))

                    pickerSubject.setOnValueChangedListener { picker, _, newVal ->
                        AnimationsHelper.beginDelayedTransitionDefault(window.decorView.rootView)

                        // newVal can index displayedValues directly because minValue is 0.
                        findViewById<TextView>(R.id.text_subject).text = picker.displayedValues[newVal]

                        PreferencesManager.getInstance().apply {
                            draft.subject = picker.displayedValues[newVal]
                            saveMessageDraft(draft)
                        }

                        updateSendButtonAvailability()
                    }
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.layout_message).setOnClickListener { setSubjectPickerVisibility(false) }

        findViewById<EditText>(R.id.edit_message).setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setSubjectPickerVisibility(false) }
        findViewById<EditText>(R.id.edit_message).addTextChangedListener(object : TextWatcher {
            // Each edit rechecks the send button and writes the full draft, subject included.
            override fun afterTextChanged(s: Editable) {
                updateSendButtonAvailability()
                PreferencesManager.getInstance().apply {
                    draft.message = s.toString()
                    saveMessageDraft(draft)
                }
            }

            // Starting to type closes the subject picker.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                setSubjectPickerVisibility(false)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Nothing to do
            }
        })

        findViewById<ChipView>(R.id.button_send).setOnChipClicked { v ->
            val subject = findViewById<TextView>(R.id.text_subject).text.trim()
            val message = findViewById<EditText>(R.id.edit_message).text.trim()

            // A subject is required only while its view is visible; text made only of spaces
            // counts as empty after trim.
            if ((findViewById<TextView>(R.id.text_subject).visibility != View.VISIBLE || subject.isNotEmpty()) && message.isNotEmpty()) {

                val subjects = ConfigDataManager.ticketSubjects

                // With no configured subjects nothing is sent, and the user gets no feedback.
                if (subjects.isNotEmpty()) {

                    // The technical subject's id wins; otherwise the subject is matched by its
                    // displayed name, and no match falls back to "0".
                    val subjectId =

                    technicalSubject?.id ?: subjects.find { it.name == subject }?.id

                    sendTicket(

                            subjectId = subjectId ?: "0",
                            message = message.toString(),
                            rentalUid = rentalUID

                    )

                }

            } else if (subjectEnabled && subject.isEmpty()) {
                // Opens the picker and hides the keyboard so that the picker is not covered.
                setSubjectPickerVisibility(true)
                KeyboardHelper.hideKeyboard(v.context, v)
            } else if (message.isEmpty()) {
                // Only an empty message is left, so focus moves to it with the keyboard shown.
                findViewById<EditText>(R.id.edit_message).requestFocus()
                KeyboardHelper.showKeyboard(v.context)
            }
        }

        updateSendButtonAvailability()
    }

    override fun onSendTicketSuccess(ticketId: String) {
        setIsLoading(false)
        Toast.makeText(this, R.string.messaging_sent_message, Toast.LENGTH_SHORT).show()
        KeyboardHelper.hideKeyboard(this, window.decorView)

        // Storing an empty draft stops the sent text from being restored the next time the screen
        // opens.
        PreferencesManager.getInstance().saveMessageDraft(MessageDraft())
    }

    private fun sendTicket(subjectId: String, message: String, rentalUid: String? = null) {
        // The overlay is shown before the presenter call; presenter!! throws if no presenter is
        // attached.
        setIsLoading(true)
        presenter!!.sendTicket(ticketId, subjectId, message, rentalUid)
    }

    private fun setIsLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ConstraintLayout>(R.id.container_sending_message).visibility = View.VISIBLE
            // INVISIBLE keeps the card's space in the layout so the overlay does not shift it;
            // turning loading off does not show the picker again.
            findViewById<CardView>(R.id.cardview_message).visibility = View.INVISIBLE
            findViewById<NumberPicker>(R.id.picker_subject).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.container_sending_message).visibility = View.GONE
            findViewById<CardView>(R.id.cardview_message).visibility = View.VISIBLE
        }
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        // Restores the form so the user can try again; the draft is left as it was.
        setIsLoading(false)
        KeyboardHelper.hideKeyboard(this, window.decorView)
    }

    fun setSubjectPickerVisibility(visible: Boolean) {
        AnimationsHelper.beginDelayedTransitionDefault(window.decorView.rootView)
        if (visible) {
            findViewById<NumberPicker>(R.id.picker_subject).visibility = View.VISIBLE
            // Clearing focus keeps the picker and the message field apart, since gaining focus on
            // the message hides the picker.
            findViewById<EditText>(R.id.edit_message).clearFocus()
        } else {
            findViewById<NumberPicker>(R.id.picker_subject).visibility = View.GONE
        }
    }

    /**
     * Uses the same input rule as the send click, but only changes the colour; the chip stays
     * clickable either way.
     */
    fun updateSendButtonAvailability() {
        val subject = findViewById<TextView>(R.id.text_subject).text.trim()
        val message = findViewById<EditText>(R.id.edit_message).text.trim()

        val userInputOk = (findViewById<TextView>(R.id.text_subject).visibility != View.VISIBLE || subject.isNotEmpty()) && message.isNotEmpty()
        val colorId = if (userInputOk) R.color.interface_app_color else R.color.grey_disabled
        findViewById<ChipView>(R.id.button_send).setChipBackgroundColor(ContextCompat.getColor(this, colorId))
    }

    override fun onBackPressed() {
        // Back closes an open subject picker first and only then leaves the screen.
        if (findViewById<NumberPicker>(R.id.picker_subject).visibility == View.VISIBLE) {
            setSubjectPickerVisibility(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Layout resource passed to setContentView.
     */
    abstract val layoutView: Int
    /**
     * A non-null value turns off the picker and supplies the subject id when sending.
     */
    abstract val technicalSubject: ConfigResponse.TicketSubject?
    abstract val subjectEnabled: Boolean
    /**
     * Forwarded to the presenter with the ticket; null by default.
     */
    open val rentalUID: String? = null
}
