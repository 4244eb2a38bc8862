/*
 * Fills the shared history row with a charge's station, start time, billed duration and net
 * amount. Sections and their dates come ready-made from the charges view model.
 */
package com.ixrotec.autopartage.ui.activities.history.charges

import android.view.View
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.ui.activities.history.HistorySectionsAdapter
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.time.DateFormatter
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

/**
 * Past charges, one section per start date.
 */
class HistoryChargesAdapter(
        sections: List<HistoryChargesContract.SortedChargesViewModel> = ArrayList()
) : HistorySectionsAdapter<HistoryChargesContract.SortedChargesViewModel, Charge>(sections) {

    override fun dateOf(section: HistoryChargesContract.SortedChargesViewModel): String = section.date

    override fun itemsOf(section: HistoryChargesContract.SortedChargesViewModel): List<Charge> = section.charges

    override fun bindItem(row: View, item: Charge) {
        row.run {
            findViewById<TextView>(R.id.text_history_title).text = item.stationName
            // The station line is hidden because the title already holds the station name.
            findViewById<TextView>(R.id.text_history_station).visibility = View.GONE
            // Only non-null parts are joined. When the billed duration is null, only the start
            // time shows, with no separator.
            findViewById<TextView>(R.id.text_history_time).text = listOfNotNull(
                    DateFormatter.fullDateToHours(context, item.uid.startDate),
                    item.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(context, it) }
            ).joinToString(" · ")
            // A null net amount clears the amount text of a recycled row.
            findViewById<TextView>(R.id.text_history_amount).text = item.netAmount?.let { PriceFormatter.formatAmountNet(it) }
        }
    }
}
