package com.ixrotec.autopartage.ui.activities.history.rentals

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

import io.reactivex.Observable

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Past rentals, one section per start date.
 */
class HistoryRentalsAdapter(
        private var sections: List<HistoryRentalsContract.SortedRentalsViewModel> = ArrayList()
) : SectioningAdapter() {

    private val itemClickedRelay = PublishRelay.create<Rental>()

    override fun getNumberOfSections(): Int = sections.size

    override fun getNumberOfItemsInSection(sectionIndex: Int): Int = sections[sectionIndex].rents.size

    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean = true

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerUserType: Int): SectioningAdapter.HeaderViewHolder =
            SectionHeaderViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_header, parent, false))

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): SectioningAdapter.ItemViewHolder =
            SectionViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_activity, parent, false))

    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, headerUserType: Int) {
        holder?.itemView?.findViewById<TextView>(R.id.text_history_date)?.text = sections[sectionIndex].date
    }

    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
        val rental = sections[sectionIndex].rents[itemIndex]
        holder?.itemView?.run {
            findViewById<TextView>(R.id.text_history_title).text = rental.carName
            // From the start station to the end station, when it is known.
            findViewById<TextView>(R.id.text_history_station).text =
                    listOfNotNull(rental.startStationName, rental.endStationName).distinct().joinToString(" → ")
            findViewById<TextView>(R.id.text_history_time).text = listOfNotNull(
                    DateFormatter.fullDateToHours(context, rental.startDate),
                    rental.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(context, it) }
            ).joinToString(" · ")
            findViewById<TextView>(R.id.text_history_amount).text = rental.netAmount?.let { PriceFormatter.formatAmountNet(it) }
            setOnClickListener { itemClickedRelay.accept(rental) }
        }
    }

    fun updateList(updatedList: ArrayList<HistoryRentalsContract.SortedRentalsViewModel>) {
        sections = updatedList
        notifyAllSectionsDataSetChanged()
    }

    fun onItemClicked(): Observable<Rental> = itemClickedRelay
}
