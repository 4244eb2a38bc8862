package com.ixrotec.autopartage.ui.activities.history.charges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Past charges, one section per start date.
 */
class HistoryChargesAdapter(
        private var sections: List<HistoryChargesContract.SortedChargesViewModel> = ArrayList()
) : SectioningAdapter() {

    override fun getNumberOfSections(): Int = sections.size

    override fun getNumberOfItemsInSection(sectionIndex: Int): Int = sections[sectionIndex].charges.size

    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean = true

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerUserType: Int): SectioningAdapter.HeaderViewHolder =
            SectionHeaderViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_header, parent, false))

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): SectioningAdapter.ItemViewHolder =
            SectionViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_activity, parent, false))

    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, headerUserType: Int) {
        holder?.itemView?.findViewById<TextView>(R.id.text_history_date)?.text = sections[sectionIndex].date
    }

    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
        val charge = sections[sectionIndex].charges[itemIndex]
        holder?.itemView?.run {
            findViewById<TextView>(R.id.text_history_title).text = charge.stationName
            findViewById<TextView>(R.id.text_history_station).visibility = View.GONE
            findViewById<TextView>(R.id.text_history_time).text = listOfNotNull(
                    DateFormatter.fullDateToHours(context, charge.uid.startDate),
                    charge.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(context, it) }
            ).joinToString(" · ")
            findViewById<TextView>(R.id.text_history_amount).text = charge.netAmount?.let { PriceFormatter.formatAmountNet(it) }
        }
    }

    fun updateList(updatedList: ArrayList<HistoryChargesContract.SortedChargesViewModel>) {
        sections = updatedList
        notifyAllSectionsDataSetChanged()
    }
}
