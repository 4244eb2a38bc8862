/*
 * Bottom modal shown after a rental or a charge ends; its type argument picks which one.
 * onViewCreated sets the title and asks the presenter for the most recent ended item. The
 * presenter replies through one of the two updateView overloads, which fill the station and
 * duration and rewire the buttons. Each button that closes the sheet after updateView has run also
 * saves the item's uid as the last reviewed one.
 */
package com.ixrotec.autopartage.ui.activities.details.rental.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.remote.api.request.Feedback
import com.ixrotec.autopartage.ui.base.BaseModalFragment
import com.ixrotec.autopartage.ui.messaging.ticket.new_.RentalFeedbackTicketNewActivity
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

/**
 * End of a rental or of a charge. A rental asks how it went: the answer is posted; closing marks
 * the rental (or charge) as reviewed, so the sheet does not come back for it.
 */
class RentIndicEndFragment : BaseModalFragment<RentIndicEndContract.View, RentIndicEndContract.Presenter>(), RentIndicEndContract.View {

    companion object {
        private const val BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE"

        /**
         * The type is stored in the arguments so it survives recreation of the fragment.
         */
        fun newInstance(@ActivityDataManager.ActivityType type: String): RentIndicEndFragment =
                RentIndicEndFragment().apply {
                    arguments = Bundle().apply { putString(BUNDLE_KEY_TYPE, type) }
                }
    }

    override fun initPresenter(): RentIndicEndContract.Presenter = RentIndicEndPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_rent_indic_end, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the presenter answers, OK only dismisses and marks nothing as reviewed; updateView
        // replaces this listener.
        view.findViewById<Button>(R.id.button_end_ok).setOnClickListener { close() }
        // Only the exact value "ACTIVITY_TYPE_CHARGE" selects the charge path; any other value, or
        // no arguments at all, shows the rental layout.
        if ((arguments ?: savedInstanceState)?.getString(BUNDLE_KEY_TYPE) == "ACTIVITY_TYPE_CHARGE") {
            view.findViewById<TextView>(R.id.text_end_title).text = getString(R.string.rent_indic_end_charge_title)
            // Charges get no feedback buttons, which is why only the rental overload wires them.
            view.findViewById<View>(R.id.layout_feedback).visibility = View.GONE
            presenter.getMostRecentEndedCharge()
        } else {
            view.findViewById<TextView>(R.id.text_end_title).text = getString(R.string.rent_indic_end_rental_title)
            presenter.getMostRecentEndedRental()
        }
    }

    /**
     * Returns without doing anything if the fragment's view is already gone when the presenter
     * answers, or if the result holds no rental.
     */
    override fun updateView(rental: RentalDao.CompleteRental) {
        val view = view ?: return
        val ended = rental.rental ?: return
        // An ongoing or unknown end station falls back to the start station's name.
        view.findViewById<TextView>(R.id.text_end_station).text = ended.endStationName ?: ended.startStationName
        // A null billed duration sets null text, which leaves the field empty.
        view.findViewById<TextView>(R.id.text_end_duration).text = ended.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(view.context, it) }
        view.findViewById<Button>(R.id.button_end_ok).setOnClickListener {
            presenter.saveLastReviewedRental(ended.uid)
            close()
        }
        // All three feedback buttons follow the same order: post the feedback, save the rental as
        // reviewed, optionally open a ticket, then dismiss.
        mapOf(R.id.button_feedback_good to Feedback.Good,
                R.id.button_feedback_neutral to Feedback.Neutral,
                R.id.button_feedback_bad to Feedback.Bad).forEach { (id, feedback) ->
            view.findViewById<Button>(id).setOnClickListener {
                presenter.postRentalFeedback(ended.uid, feedback)
                presenter.saveLastReviewedRental(ended.uid)
                // A follow-up ticket screen opens only for a bad rating, and only while the config
                // feature flag is on; it is started before the sheet closes.
                if (feedback == Feedback.Bad && ConfigDataManager.isFeatureEnabled(ConfigDataManager.FEATURE_rental_feedback_message_negative)) {
                    RentalFeedbackTicketNewActivity.startActivity(context, ended.uid)
                }
                close()
            }
        }
    }

    override fun updateView(charge: Charge) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.text_end_station).text = charge.stationName
        view.findViewById<TextView>(R.id.text_end_duration).text = charge.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(view.context, it) }
        // The charge is marked as reviewed under its uid, as ActivityPresenter compares it.
        view.findViewById<Button>(R.id.button_end_ok).setOnClickListener {
            presenter.saveLastReviewedRental(charge.uid.toString())
            close()
        }
    }

    /**
     * Dismissing with state loss allowed lets a button tap close the sheet even after the host has
     * saved its state.
     */
    override fun close() {
        dismissAllowingStateLoss()
    }
}
