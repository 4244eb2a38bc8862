/*
 * Shows a modal with three buttons for choosing reservations, rentals or charges. Each choice is
 * published on its own relay, and then the modal closes. The presenter does no work here; it
 * exists only to satisfy the base fragment's generic types.
 */
package com.ixrotec.autopartage.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseModalFragment

class ActivitiesChooserFragment : BaseModalFragment<ActivitiesChooserContract.View, ActivitiesChooserContract.Presenter>(), ActivitiesChooserContract.View {

    /**
     * These relays are public so the code that opens this modal can subscribe to them. The emitted
     * value is the clicked view, and subscribers should treat it only as a signal.
     */
    val reservationsClickedRelay = PublishRelay.create<Any>()!!
    val rentalsClickedRelay = PublishRelay.create<Any>()!!
    val chargesClickedRelay = PublishRelay.create<Any>()!!

    /**
     * The lazy cast relies on initPresenter returning an ActivitiesChooserPresenter, and it runs
     * on first use.
     */
    private val viewModel: ActivitiesChooserPresenter by lazy { presenter as ActivitiesChooserPresenter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_activities_chooser, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // accept runs before dismiss, so subscribers receive the choice while the fragment is
        // still attached.
        requireView().findViewById<TextView>(R.id.reservations_chooser_button).setOnClickListener {
            reservationsClickedRelay.accept(it)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.rentals_chooser_button).setOnClickListener {
            rentalsClickedRelay.accept(it)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.charges_chooser_button).setOnClickListener {
            chargesClickedRelay.accept(it)
            dismiss()
        }
    }

    override fun initPresenter(): ActivitiesChooserContract.Presenter = ActivitiesChooserPresenter()

    companion object {
        fun newInstance() = ActivitiesChooserFragment()
    }
}
