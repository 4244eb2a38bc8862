/*
 * Lists bills in sections, one section per BillsSortedModel, and lets the user toggle each bill's
 * selection. Binding looks up the current bills list by section and item index. A click flips the
 * row's radio button, stores the new state in that BillModel and publishes the model on
 * itemClickedRelay. updateList swaps the whole list and refreshes every section. The selection
 * totals are recomputed from the models on each call, so they match the state the clicks stored.
 */
package com.ixrotec.autopartage.ui.bills.regul

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter
import kotlinx.android.synthetic.main.row_bill.view.*
import kotlinx.android.synthetic.main.row_bill_header.view.*
import org.zakariya.stickyheaders.SectioningAdapter
import com.jakewharton.rxrelay2.PublishRelay

class BillsRegulAdapter(
        var bills: MutableList<BillsRegulContract.BillsSortedModel> = mutableListOf()
) : SectioningAdapter() {

    /**
     * Emits the clicked bill after its selected flag has been updated; onItemClicked hands out
     * this same relay instead of a new one.
     */
    val itemClickedRelay = PublishRelay.create<BillsRegulContract.BillModel>()

    override fun getNumberOfItemsInSection(sectionIndex: Int) = bills[sectionIndex].billsModel.size

    override fun getNumberOfSections() = bills.size

    /**
     * Headers appear only when there are two or more sections, so a single section shows its bills
     * with no header at all.
     */
    override fun doesSectionHaveHeader(sectionIndex: Int) = bills.size > 1

    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, position: Int) {
        val billModel = bills[sectionIndex].billsModel[itemIndex]
        holder?.itemView?.run {
            radio_button.visibility = View.VISIBLE
            text_bill_id.text = billModel.getFormattedId()
            text_amount_net.text = PriceFormatter.formatAmountNet(billModel.bill.amountNet.toLong())
            text_issue_date.text = DateFormatter.apiToHumanReadableShortDate(billModel.bill.issueDate)
            radio_button.isChecked = billModel.selected
            // Hide the divider after the last bill of the section
            divider_bill.visibility = if (itemIndex >= getNumberOfItemsInSection(sectionIndex) - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

            setOnClickListener {
                radio_button.isChecked = !radio_button.isChecked
                // Writing the state back to the model keeps it when the row is rebound after
                // scrolling, and it is what the selection totals count.
                billModel.selected = radio_button.isChecked
                itemClickedRelay.accept(billModel)
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, itemIndex: Int) {
        val billModel = bills[sectionIndex]
        // The header shows the offer followed by the subscription uid in parentheses.
        val header = "${billModel.offer} (${billModel.subsUID})"
        holder?.itemView?.text_id?.text = header
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup?): SectioningAdapter.GhostHeaderViewHolder {
        // The ghost header is a plain empty view as wide as the parent, with wrap-content height.
        val ghostView = View(parent!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return SectioningAdapter.GhostHeaderViewHolder(ghostView)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.HeaderViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.row_bill_header, parent, false)

        return SectionHeaderViewHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.ItemViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.row_bill, parent, false)

        return SectionViewHolder(view)
    }

    fun onItemClicked(): PublishRelay<BillsRegulContract.BillModel> = itemClickedRelay

    fun updateList(updatedList: java.util.ArrayList<BillsRegulContract.BillsSortedModel>) {
        // Stores the passed list itself rather than a copy, so later changes to that list show up
        // on the next refresh.
        bills = updatedList
        notifyAllSectionsDataSetChanged()
    }

    /**
     * Adds up each section's selected count; for example, 2 selected in one section and 1 in
     * another give 3.
     */
    fun getTotalBillSelected(): Int = bills.sumBy { it.getTotalBillSelected() }

    /**
     * Returns true for an empty list, because all() holds when there is nothing to check.
     */
    fun areAllBillSelected() = bills.all { it.areAllBillSelected() }

}
