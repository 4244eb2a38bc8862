/*
 * Shows the details of an ongoing rental or charge in a bottom-sheet modal, choosing the layout
 * from a type string passed through the fragment arguments. Once the view exists, the presenter is
 * asked to observe the matching ongoing activity and pushes view models back through one of the
 * two updateView overloads. Each update fills the text fields, wires the customer-service and FAQ
 * buttons, picks the start or end FAQ list from ConfigDataManager and resizes the sheet's peek
 * height. The FAQ adapter is built once and afterwards only refreshed, carrying over which entries
 * the user had opened.
 */
package com.ixrotec.autopartage.ui.activities.details.rental

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.base.BaseModalFragment
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.LinearLayoutManagerSmoothScroll
import com.ixrotec.autopartage.utils.recyclerview.SimpleDividerItemDecoration
import com.ixrotec.autopartage.utils.system.SystemHelper

import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlinx.android.synthetic.main.fragment_rental_details.*
import kotlinx.android.synthetic.main.fragment_rental_details.view.*

import jp.wasabeef.recyclerview.animators.FadeInAnimator

class RentalDetailsFragment : BaseModalFragment<RentalDetailsContract.View, RentalDetailsContract.Presenter>(), RentalDetailsContract.View {
    companion object {
        private const val BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE"

        /**
         * Stores the type in the arguments bundle so onViewCreated can read it back, and registers
         * slide-in and slide-out animations through setFragmentAnim.
         */
        fun newInstance(@ActivityDataManager.ActivityType type: String): RentalDetailsFragment {
            val fragment = RentalDetailsFragment()
            fragment.arguments = Bundle().also {
                it.putString(BUNDLE_KEY_TYPE, type)
            }
            fragment.setFragmentAnim(R.anim.slide_in_from_right, R.anim.transition_hold, R.anim.transition_hold, R.anim.slide_out_to_right)
            return fragment
        }
    }

    /**
     * Lazily casts the presenter to its concrete class so the observe methods can be called; the
     * cast holds because initPresenter returns a RentalDetailsPresenter.
     */
    private val viewModel: RentalDetailsPresenter by lazy {
        presenter as RentalDetailsPresenter
    }
    /**
     * Assigned only in the dialog's show listener, so an update arriving before the sheet is shown
     * leaves the peek height untouched.
     */
    private var bottomSheetBehaviour: BottomSheetBehavior<View>? = null
    private var faqAdapter: RentalOngoingFaqAdapter? = null

    /**
     * Read from the bundle in onViewCreated; accessing it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: String
    /**
     * Chooses between the start and end FAQ lists and also decides whether the charge point block
     * is visible; it is reset from faqEnd on every update.
     */
    private var isStartFaq: Boolean = true

    /**
     * Any type other than "ACTIVITY_TYPE_RENTAL" falls to the charge lists. If the config or the
     * chosen list is null, an empty list is returned.
     */
    private fun copyFAQList(): List<RentalDetailsContract.FaqViewModel> {
        val listStartFaq =
                when (type) {
                    "ACTIVITY_TYPE_RENTAL" ->
                        if (isStartFaq) ConfigDataManager.faqRentIndic?.rental?.start?.map { RentalDetailsContract.FaqViewModel(it, false) }
                        else ConfigDataManager.faqRentIndic?.rental?.end?.map { RentalDetailsContract.FaqViewModel(it, false) }
                    else ->
                        if (isStartFaq) ConfigDataManager.faqRentIndic?.charge?.start?.map { RentalDetailsContract.FaqViewModel(it, false) }
                        else ConfigDataManager.faqRentIndic?.charge?.end?.map { RentalDetailsContract.FaqViewModel(it, false) }
                }
        val listToReturn = mutableListOf<RentalDetailsContract.FaqViewModel>()
        // Keep the opened state of entries already shown by the adapter
        listStartFaq?.forEach { faqViewModel ->
            val faqInNewDataToAdd = faqAdapter?.faqList?.firstOrNull { it.faqElement.title == faqViewModel.faqElement.title }
            faqInNewDataToAdd?.let { faqViewModel.opened = it.opened }
            listToReturn.add(faqViewModel)
        }
        return listToReturn
    }

    private fun initRecyclerViewFaq() {
        // The first call sets the adapter, layout manager, animator and divider. Later calls only
        // swap the list, so the divider decoration is never added twice.
        if (faqAdapter == null) {
            faqAdapter = RentalOngoingFaqAdapter(copyFAQList())
            recyclerview_faq.adapter = faqAdapter
            recyclerview_faq.layoutManager = LinearLayoutManagerSmoothScroll(context!!)
            recyclerview_faq.itemAnimator = FadeInAnimator(FastOutSlowInInterpolator()).apply {
                moveDuration = 200L
            }
            recyclerview_faq.addItemDecoration(
                    SimpleDividerItemDecoration(
                            ContextCompat.getColor(context!!, R.color.grey_disabled),
                            1,
                            16.dpToPixel()
                    )
            )
        } else faqAdapter?.updateList(copyFAQList())
    }

    /**
     * Closing goes through the base class's back handling rather than dismissing directly.
     */
    override fun hide() {
        onBackPressed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet container only exists once the dialog is shown, so the behaviour is looked up
        // in the show listener instead of here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetBehaviour = BottomSheetBehavior.from<View>(bottomSheet!!)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the saved state when no arguments exist. If both are null, type stays
        // unset and nothing is observed.
        val bundle = arguments ?: savedInstanceState

        bundle?.let {
            // A missing key becomes an empty string. It matches neither branch, so both layouts
            // keep their inflated visibility and no observation starts.
            type = bundle.getString(BUNDLE_KEY_TYPE).orEmpty()
            when (type) {
                "ACTIVITY_TYPE_RENTAL" -> {
                    rental_detail_layout.visibility = View.VISIBLE
                    charge_detail_layout.visibility = View.GONE

                    viewModel.observeOngoingRental()
                }
                "ACTIVITY_TYPE_CHARGE" -> {
                    rental_detail_layout.visibility = View.GONE
                    charge_detail_layout.visibility = View.VISIBLE

                    viewModel.observeOngoingCharge()
                }
            }
        }
    }

    override fun initPresenter(): RentalDetailsContract.Presenter = RentalDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_rental_details, container, false)

    /**
     * Uses commitAllowingStateLoss so that adding after the host saved its state does not throw.
     * An IllegalStateException raised here is caught and the sheet is simply not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().let {
                it.add(this, tag)
                it.commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Runs on each rental update. The click listeners are set again every time, replacing the
     * earlier ones.
     */
    override fun updateView(rental: RentalDetailsContract.RentalDetailsViewModel) {
        rental.run {
            text_car_name.text = completeRental.carCategory?.name
            text_car_details.text = completeRental.rental?.carName
            img_car.setImageDrawable(CarManager.getModelPic(context!!, completeRental.carCategory?.uid))
            RentalHelper.handleDurationTimeDisplay(context, duration, rental_detail_layout.findViewById<TextView>(R.id.text_duration))
            rental_detail_layout.button_customer_service.setOnClickListener {
                // The dial screen opens only on devices with telephony; elsewhere the tap does
                // nothing.
                if (SystemHelper.hasTelephony()) {
                    val uri = Uri.parse(ConfigDataManager.customerCarePhoneNumberUri)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                }
            }
            rental_detail_layout.button_faq.setOnClickListener {
                AnimationsHelper.beginDelayedTransitionDefault(it.rootView as ViewGroup)
                // Toggles only between GONE and VISIBLE; any other state, such as INVISIBLE,
                // becomes GONE.
                recyclerview_faq.visibility = if (recyclerview_faq.visibility == View.GONE) View.VISIBLE else View.GONE
            }
            // When faqEnd is true, the end list is used and the charge point block below is
            // hidden.
            isStartFaq = !faqEnd
            initRecyclerViewFaq()
            text_car_nb.text = completeRental.rental?.detailedStartStationChargePoint
            text_station.text = completeRental.rental?.startStationName
            // The station link is wired only when the host is MainActivity. The sheet is dismissed
            // before navigating to the station.
            if (activity is MainActivity) {
                text_station.setOnClickListener {
                    dismiss()
                    (activity as MainActivity).goToStationOrAddress(completeRental.rental?.startStationUID)
                }
            }
            text_departure.text = getString(R.string.departure_charge_point, completeRental.rental?.detailedStartStationChargePoint)
            charge_point_layout.visibility = if (isStartFaq) View.VISIBLE else View.GONE
            // The package row appears only when a package exists and its HRID differs from
            // "__default__". Nothing here hides the row again, so once shown it stays visible on
            // later updates.
            if (completeRental.rental?.rentalPackage != null && completeRental.rental?.rentalPackage?.packageHRID != "__default__") {
                layout_rate.visibility = View.VISIBLE
                text_rate.text = completeRental.rental?.rentalPackage?.packageName.orEmpty()
            }
            bottomSheetBehaviour?.apply {
                // Sums the heights measured so far. Before the first layout pass both are 0,
                // giving a peek height of 0.
                peekHeight = rental_detail_layout.height + recyclerview_faq.height
            }
        }
    }

    /**
     * Counterpart for charges. It fills only the station name and duration, and has no station
     * link, charge point block or package row.
     */
    override fun updateView(charge: RentalDetailsContract.ChargeDetailsViewModel) {
        charge.run {
            text_station_name.text = this.charge.stationName
            RentalHelper.handleDurationTimeDisplay(context, duration, charge_detail_layout.findViewById<TextView>(R.id.text_duration))
            charge_detail_layout.button_customer_service.setOnClickListener {
                if (SystemHelper.hasTelephony()) {
                    val uri = Uri.parse(ConfigDataManager.customerCarePhoneNumberUri)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                }
            }
            charge_detail_layout.button_faq.setOnClickListener {
                AnimationsHelper.beginDelayedTransitionDefault(it.rootView as ViewGroup)
                recyclerview_faq.visibility = if (recyclerview_faq.visibility == View.GONE) View.VISIBLE else View.GONE
            }
            // Same start/end switch as for rentals. For charges it only selects the FAQ list.
            isStartFaq = !faqEnd
            initRecyclerViewFaq()
            bottomSheetBehaviour?.apply {
                peekHeight = charge_detail_layout.height + recyclerview_faq.height
            }
        }
    }

}
