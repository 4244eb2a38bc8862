/*
 * Shows the user's bills grouped in sections, lets them pick which to pay, and keeps the toolbar
 * title and next-step button in step with that choice. Bill lists come from the presenter's
 * LiveData, and each new list resets the running total through reinitView. Adapter click events
 * then raise or lower totalAmountNetSelected, and updateView redraws from it. The next-step button
 * either pays at once or asks whether to pay all bills or only the selected ones. payBills sends
 * the bill UIDs to the presenter, and onPayBillsSuccess opens the payment web view for a result.
 */
package com.ixrotec.autopartage.ui.bills.regul

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.ui.bills.regul.webview.BillsRegulWebViewActivity
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewSectionHelper
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_bills_regul.*

class BillsRegulActivity : NextStepActivity<BillsRegulContract.View, BillsRegulContract.Presenter>(), BillsRegulContract.View {

    override val layoutResID: Int = R.layout.activity_bills_regul

    override fun getNextStepText(): String =
        getString(R.string.next_step_continue)

    private lateinit var recyclerViewHelper: RecyclerViewSectionHelper<BillsRegulAdapter>
    // Running net amount of the current selection, in the unit PriceFormatter.formatAmountNet
    // expects. reinitView refills it from a new list, and each item click adjusts it.
    private var totalAmountNetSelected = 0L

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    private val nextStepListener = View.OnClickListener { view ->
        if (recyclerViewHelper.adapter.areAllBillSelected()) {
            // With every bill selected, both dialog choices would send the same UIDs, so payment
            // starts without asking.
            payBills(false)
        } else {
            // Let the user choose between paying all bills or only the selected ones
            MaterialDialog.Builder(view.context)
                .title(R.string.bills_regul_bottomsheet_title)
                .content(R.string.bills_regul_bottomsheet_subtitle)
                .positiveText(R.string.bills_regul_bottomsheet_regularize_all)
                .onPositive { _, _ -> payBills(false) }
                .negativeText(R.string.bills_regul_bottomsheet_regularize_selected)
                .onNegative { _, _ -> payBills(true) }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // We need to init the toolbar
        toolbar_title.text = getString(R.string.acc_section_bills)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Init recyclerview
        val adapter = BillsRegulAdapter()
        // Must be assigned before the observer and the final updateView read it, because reading
        // an unassigned lateinit property throws.
        recyclerViewHelper = RecyclerViewSectionHelper(recyclerview_bills, adapter)
        img_bills_empty.visibility = View.GONE
        text_bills_empty.visibility = View.GONE

        // Observe LiveData
        viewModel.getBills().observe(this, Observer { billListSorted ->
            if (billListSorted.isEmpty()) {
                img_bills_empty.visibility = View.VISIBLE
                text_bills_empty.visibility = View.VISIBLE
                // updateList runs before reinitView because reinitView ends in updateView, which
                // counts selections from the adapter's new list.
                adapter.updateList(ArrayList(billListSorted))
                reinitView(billListSorted)
            } else {
                img_bills_empty.visibility = View.GONE
                text_bills_empty.visibility = View.GONE
                adapter.updateList(ArrayList(billListSorted))
                reinitView(billListSorted)
            }
        })

        // disposeOnDestroy keeps the click subscription from outliving the activity.
        disposeOnDestroy(adapter.onItemClicked().subscribeBy { billModel ->
            val amountNet = billModel.bill.amountNet
            // Adds the amount when the clicked model is flagged selected and subtracts it
            // otherwise. For example, 5000 with a 1200 bill deselected becomes 3800.
            totalAmountNetSelected = if (billModel.selected) totalAmountNetSelected + amountNet else totalAmountNetSelected - amountNet
            updateView()
        })

        updateView()
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        // If we didn't get any bills: notify the user
        if (recyclerViewHelper.adapter.itemCount > 0) {
            img_bills_empty.visibility = View.GONE
            text_bills_empty.visibility = View.GONE
        } else {
            img_bills_empty.visibility = View.VISIBLE
            text_bills_empty.visibility = View.VISIBLE
        }
        // Clears the loading state that payBills set, so the user can try again.
        setNextStepIsLoading(false)
    }

    override fun onPayBillsSuccess(paymentUrl: String, shouldUpdatePmodeLater: Boolean, useSavedPMode: Boolean, hasUserSelectedAllBills: Boolean) {
        setNextStepIsLoading(false)
        // The web view is started for a result, so its outcome returns to this activity. The flags
        // are passed through unchanged from the presenter.
        BillsRegulWebViewActivity.startActivityForResultPayBill(this, paymentUrl, shouldUpdatePmodeLater, useSavedPMode, hasUserSelectedAllBills)
    }

    private fun payBills(onlySelectedBills: Boolean) {
        // A hidden switch can still report checked, which is why the check below also looks at its
        // visibility.
        val useSavedPMode = switch_save_pmode.isChecked
        // Extract bills
        val adapter = recyclerViewHelper.adapter
        val billsUID = arrayListOf<Int>()
        var shouldUpdatePmodeLater = false
        for (bill in adapter.bills) {
            for (billModel in bill.billsModel) {
                if (onlySelectedBills && !billModel.selected)
                    continue
                billsUID.add(billModel.bill.uid)

                // Check if we must update payment mode later (when user didn't selected "save payment method" switch button)
                if (!useSavedPMode || switch_save_pmode.visibility == View.GONE) {
                    if (!shouldUpdatePmodeLater)
                        shouldUpdatePmodeLater = SubscriptionDataManager.getSubscriptions().blockingGet().find { it.uid == billModel.bill.subscriptionUID }?.isPaymentModeStatusInvalid == true
                }
            }
        }
        // Nothing is sent when no UID was collected, so the loading state is never set for an
        // empty request.
        if (billsUID.size > 0) {
            setNextStepIsLoading(true)
            // areAllBillSelected is forwarded as hasUserSelectedAllBills and comes back in
            // onPayBillsSuccess.
            viewModel.payBills(billsUID, useSavedPMode, shouldUpdatePmodeLater, adapter.areAllBillSelected())
        }
    }

    // region UI interactions

    private fun reinitView(sortedBills: List<BillsRegulContract.BillsSortedModel>) {
        totalAmountNetSelected = 0
        // The save-payment-mode option appears only when the remote feature flag is on and there
        // is exactly one section.
        if (ConfigDataManager.isFeatureEnabled("update_payment_mode_during_bills_payment") && sortedBills.size == 1) {
            button_save_pmode.visibility = View.VISIBLE
            button_save_pmode.setOnClickListener { _ ->
                switch_save_pmode.toggle()
                AnimationsHelper.beginDelayedTransitionDefault(container_save_pmode_desc.parent as ViewGroup)
                // Show the container: if we are supposed to show it and that switch option is not checked
                val hasPaymentModeInvalidItem = sortedBills.first().subsItemInvalid
                // The description shows only while the switch is unchecked and the single section
                // has an invalid subscription item.
                container_save_pmode_desc.visibility = if (!switch_save_pmode.isChecked && hasPaymentModeInvalidItem) View.VISIBLE else View.GONE
            }
        } else {
            button_save_pmode.visibility = View.GONE
            // Reset Switch View
            switch_save_pmode.isChecked = false
        }
        for (bill in sortedBills) {
            for (billModel in bill.billsModel) {
                // Every bill in the new list is added, whatever its selected flag, so the total
                // starts from the whole list.
                totalAmountNetSelected += billModel.bill.amountNet
            }
        }
        updateView()
    }

    private fun updateTitle(totalBillsSelected: Int, totalAmountNetSelected: Long) {
        toolbar_title.text = if (totalBillsSelected == 0) {
            // Just display the title
            getString(R.string.bills_regul_activity_title)
        } else {
            // The plural form is picked by the count. The count and the formatted total fill the
            // string's two arguments.
            resources.getQuantityString(R.plurals.bills_regul_activity_title2, totalBillsSelected, totalBillsSelected, PriceFormatter.formatAmountNet(totalAmountNetSelected))
        }
    }

    private fun updateView() {
        val totalBillsSelected = recyclerViewHelper.adapter.getTotalBillSelected()
        updateTitle(totalBillsSelected, totalAmountNetSelected)
        // The next step is enabled only while at least one bill is selected.
        setNextStepIsEnabled(totalBillsSelected > 0)
    }
    // endregion

    override fun initPresenter(): BillsRegulContract.Presenter = BillsRegulPresenter()

    // The cast holds because initPresenter always returns a BillsRegulPresenter. lazy defers it
    // until first use, after the presenter exists.
    private val viewModel: BillsRegulPresenter by lazy { presenter as BillsRegulPresenter }
}
