/*
 * Adapter for the stations of a pending pre-reservation. Each row's view model carries two flags
 * that make up its removal state. isDeleting alone shows the confirm label. isDeletingConfirmed
 * hides the button behind a spinner and emits the station once. The caller listens to the relay
 * and later calls removeItem on success or isNotDeleting on failure. updateList carries both flags
 * over to fresh models so an in-flight removal is not reset.
 */
package com.ixrotec.autopartage.ui.activities.details.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationDetailsContract.PreResaStationViewModel
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

/**
 * Stations of a pending pre-reservation. Removing one takes two taps: the first asks, the second
 * confirms and emits the station on itemRemoveConfirmedRelay; the row stays, with a spinner, until
 * removeItem or isNotDeleting answers.
 */
class PreResaStationsDetailsAdapter(
        private var stations: ArrayList<PreResaStationViewModel> = ArrayList()
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Emits a station once, on the second tap; listeners are expected to start the removal
     * request.
     */
    val itemRemoveConfirmedRelay = PublishRelay.create<Station>()

    override fun getItemCount(): Int = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_preresa_details_station, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val model = stations[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.text_station_name).text = model.station.name
            // Only the station at the head of the queue shows the "first" label.
            findViewById<TextView>(R.id.text_preresa_first).visibility = if (model.firstInQueue) View.VISIBLE else View.GONE
            val button = findViewById<Button>(R.id.button_preresa_remove)
            // The spinner and the button swap places; INVISIBLE keeps the row's layout from
            // jumping.
            findViewById<ProgressBar>(R.id.progressbar_preresa_remove).visibility =
                    if (model.isDeletingConfirmed) View.VISIBLE else View.INVISIBLE
            button.visibility = if (model.isDeletingConfirmed) View.INVISIBLE else View.VISIBLE
            // The label shows which tap comes next: remove, then confirm.
            button.text = context.getString(if (model.isDeleting) R.string.preresa_remove_station_confirm else R.string.preresa_remove_station)
            // Once confirmed, the button is invisible, so this listener cannot fire a second time
            // for the same row.
            button.setOnClickListener {
                if (!model.isDeleting) {
                    model.isDeleting = true
                } else {
                    model.isDeletingConfirmed = true
                    itemRemoveConfirmedRelay.accept(model.station)
                }
                // The position is looked up at click time because rows may have moved since this
                // holder was bound.
                notifyItemChanged(stations.indexOf(model))
            }
        }
    }

    /**
     * The rows being removed keep their state when the same stations come again.
     */
    fun updateList(updatedList: ArrayList<PreResaStationViewModel>) {
        // Flags are matched by station uid. For example, if station "s1" was confirmed for removal
        // and the refreshed list still contains "s1", its new model stays confirmed and keeps its
        // spinner.
        updatedList.forEach { model ->
            stations.firstOrNull { it.station.uid == model.station.uid }?.let {
                model.isDeleting = it.isDeleting
                model.isDeletingConfirmed = it.isDeletingConfirmed
            }
        }
        // The list passed in becomes the adapter's own backing list, so later removeItem calls
        // change that same list object.
        stations = updatedList
        notifyDataSetChanged()
    }

    /**
     * The removal failed: the row comes back as it was.
     */
    fun isNotDeleting(stationId: String) {
        // An unknown station id leaves the list untouched.
        val index = stations.indexOfFirst { it.station.uid == stationId }
        if (index >= 0) {
            stations[index].isDeleting = false
            stations[index].isDeletingConfirmed = false
            notifyItemChanged(index)
        }
    }

    fun removeItem(stationId: String) {
        // An unknown station id leaves the list untouched; otherwise only that row is animated
        // out.
        val index = stations.indexOfFirst { it.station.uid == stationId }
        if (index >= 0) {
            stations.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
