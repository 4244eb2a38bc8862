/*
 * Fills the shared history row with a rental's car, stations, time, duration and amount. A tap on
 * a row is published through a relay that callers reach with onItemClicked.
 */
package com.ixrotec.autopartage.ui.activities.history.rentals

import android.view.View
import android.widget.TextView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.ui.activities.history.HistorySectionsAdapter
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.time.DateFormatter
import com.ixrotec.autopartage.utils.time.TimeIntervalFormatter

import io.reactivex.Observable

/**
 * Past rentals, one section per start date.
 */
class HistoryRentalsAdapter(
        sections: List<HistoryRentalsContract.SortedRentalsViewModel> = ArrayList()
) : HistorySectionsAdapter<HistoryRentalsContract.SortedRentalsViewModel, Rental>(sections) {

    /**
     * Kept private; callers get it only as an Observable through onItemClicked.
     */
    private val itemClickedRelay = PublishRelay.create<Rental>()

    override fun dateOf(section: HistoryRentalsContract.SortedRentalsViewModel): String = section.date

    override fun itemsOf(section: HistoryRentalsContract.SortedRentalsViewModel): List<Rental> = section.rents

    /**
     * distinct() collapses a rental that ended at its start station into one name, and a null end
     * station leaves only the start. For example, "A" to "A" shows "A", while "A" to "B" shows "A
     * → B".
     */
    override fun bindItem(row: View, item: Rental) {
        row.run {
            findViewById<TextView>(R.id.text_history_title).text = item.carName
            // From the start station to the end station, when it is known.
            findViewById<TextView>(R.id.text_history_station).text =
                    listOfNotNull(item.startStationName, item.endStationName).distinct().joinToString(" → ")
            // Only non-null parts are joined. When the billed duration is null, only the start
            // time shows, with no separator.
            findViewById<TextView>(R.id.text_history_time).text = listOfNotNull(
                    DateFormatter.fullDateToHours(context, item.startDate),
                    item.billedDuration?.let { TimeIntervalFormatter.stringFromNumber(context, it) }
            ).joinToString(" · ")
            findViewById<TextView>(R.id.text_history_amount).text = item.netAmount?.let { PriceFormatter.formatAmountNet(it) }
            // The listener is set again on every bind, so a recycled row always emits the rental
            // it currently shows.
            setOnClickListener { itemClickedRelay.accept(item) }
        }
    }

    /**
     * Exposes the relay read-only, so only bindItem can emit.
     */
    fun onItemClicked(): Observable<Rental> = itemClickedRelay
}
