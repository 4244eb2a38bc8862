/*
 * Plain list adapter for past reservations, reusing the history row layout. It fills the title
 * from the reservation kind, plus the station name and the creation date. A tap on a row is
 * published through a public relay.
 */
package com.ixrotec.autopartage.ui.activities.history.reservations

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter

/**
 * Past reservations; a tap emits the reservation, whose station the map then shows.
 */
class HistoryResaAdapter(
        private var reservations: List<HistoryResaContract.ReservationViewModel> = ArrayList()
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Emits the whole view model, which carries both the reservation and its station.
     */
    val selectedReservationRelay = PublishRelay.create<HistoryResaContract.ReservationViewModel>()

    override fun getItemCount(): Int = reservations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_history_activity, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val model = reservations[position]
        holder.itemView.run {
            // Park reservations get the park label; every other kind gets the vehicle label.
            findViewById<TextView>(R.id.text_history_title).text = context.getString(
                    if (model.reservation.kind == Reservation.Kind.PARK_RESERVATION) R.string.preresa_type_park else R.string.preresa_type_vehicle)
            findViewById<TextView>(R.id.text_history_station).text = model.station.name
            // A null creation date leaves the time empty.
            findViewById<TextView>(R.id.text_history_time).text = model.reservation.creationDate?.let { DateFormatter.apiToHumanReadableDate(it) }
            // The shared row layout has an amount field that reservations never fill, so it is
            // cleared explicitly.
            findViewById<TextView>(R.id.text_history_amount).text = null
            setOnClickListener { selectedReservationRelay.accept(model) }
        }
    }

    /**
     * The list is replaced wholesale with no diffing.
     */
    fun updateList(updatedList: ArrayList<HistoryResaContract.ReservationViewModel>) {
        reservations = updatedList
        notifyDataSetChanged()
    }
}
