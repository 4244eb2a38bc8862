/*
 * Keeps the ordered list of selected stations shown as rows, each with a name and a price chosen
 * by resaKind. addItem and the removeItem paths change the list, notify the RecyclerView and emit
 * the station on itemAddedRelay or itemRemovedRelay so observers can follow the selection. Swipes
 * reach onItemDismiss, drags reach onItemMove, and tapping a row also removes its station.
 * getMaxPrice and getQuotedPrice read the same list and resaKind to give the highest price or a
 * price per station uid.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.ItemTouchHelperAdapter

import com.jakewharton.rxrelay2.PublishRelay

import java.util.Collections

import timber.log.Timber

/**
 * The adapter for selected stations
 *
 */
class PreResaStationsAdapter(
        private var selectedStations: ArrayList<Station> = ArrayList(),
        var resaKind: Reservation.Kind
) :
        RecyclerView.Adapter<RecyclerViewHolder>(),
        ItemTouchHelperAdapter {

    /**
     * Emits each newly added station after its insertion has been notified; a station already
     * present is neither added nor emitted.
     */
    val itemAddedRelay = PublishRelay.create<Station>()!!
    /**
     * Emits the station on every removal path, just before it leaves the list.
     */
    val itemRemovedRelay = PublishRelay.create<Station>()!!

    fun selectedStationsIds(): List<String> {
        return selectedStations.map { it.uid }
    }

    fun getMaxPrice(): String? {
        var price = 0L
        for (station in selectedStations) {
            // carResaPrice for CAR_RESERVATION and parkResaPrice for any other kind, the same rule
            // used in getQuotedPrice and onBindViewHolder.
            val stationPrice = (if (resaKind == Reservation.Kind.CAR_RESERVATION) station.carResaPrice else station.parkResaPrice).toLong()
            if (stationPrice > price) {
                price = stationPrice
            }
        }
        // Null when the list is empty or no price is above zero; prices 300, 0 and 450 give 450
        // formatted as a net amount.
        return when (price > 0L) {
            true -> PriceFormatter.formatAmountNet(price)
            false -> null
        }
    }

    fun getQuotedPrice(): Map<String, Int> {
        val quotedPrice: HashMap<String, Int> = HashMap()
        for (station in selectedStations) {
            val price = if (resaKind == Reservation.Kind.CAR_RESERVATION) station.carResaPrice else station.parkResaPrice
            // Keyed by uid, so two stations sharing a uid keep only the later price.
            quotedPrice[station.uid] = price
        }
        return quotedPrice
    }


    override fun onItemDismiss(position: Int) {
        Timber.d("[PreResa] Removed item at position $position by swipe")
        val station = selectedStations[position]
        // removeItem finds the station by uid; if that fails, the swiped position is removed
        // directly so the row still disappears.
        if (!this.removeItem(station)) {
            this.removeItemForSure(station, position)
        }
    }

    /**
     * Adjacent swaps keep the other items in order: a move from 0 to 2 swaps (0,1) then (1,2),
     * taking the first station to index 2 and shifting the other two up.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(this.selectedStations, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(this.selectedStations, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }


    /**
     * Matches by uid, removes only the first match and returns false when nothing matches.
     */
    fun removeItem(stationToRemove: Station): Boolean {
        val foundStations = this.selectedStations.size
        for (i in 0 until foundStations) {
            if (this.selectedStations[i].uid == stationToRemove.uid) {
                return this.removeItemForSure(stationToRemove, i)
            }
        }
        return false
    }

    fun removeItem(stationId: String): Boolean {
        val foundStations = this.selectedStations.size
        for (i in 0 until foundStations) {
            if (this.selectedStations[i].uid == stationId) {
                return this.removeItemForSure(this.selectedStations[i], i)
            }
        }
        return false
    }

    /**
     * Callers must pass a valid index; the caller's station is emitted, and the list entry at that
     * position is removed.
     */
    private fun removeItemForSure(station: Station, position: Int): Boolean {
        Timber.d("[PreResa] Remove Item for sure at position $position")
        this.itemRemovedRelay.accept(station)
        selectedStations.removeAt(position)
        notifyItemRemoved(position)
        return true
    }

    fun addItem(station: Station) {
        // Uses Station equality here, while removal matches by uid.
        if (!this.selectedStations.contains(station)) {
            Timber.d("[PreResa] Added $station")
            this.selectedStations.add(station)
            // After the append, itemCount - 1 is the index of the new row.
            notifyItemInserted(itemCount - 1)
            this.itemAddedRelay.accept(station)
        }
    }

    fun updateList(updatedList: ArrayList<Station>) {
        // The given list becomes the backing list itself, and no relay events fire for stations
        // that appear or vanish.
        this.selectedStations = updatedList
        this.notifyDataSetChanged()
    }

    /**
     * Returns the backing list, so changes made through it skip notifications and relay events.
     */
    fun selectedStations(): ArrayList<Station> {
        return this.selectedStations
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_preresa_map, parent, false)
        return RecyclerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val station = this.selectedStations[position]
        holder.itemView.findViewById<TextView>(R.id.text_name).text = station.name


        val price = if (resaKind == Reservation.Kind.CAR_RESERVATION) station.carResaPrice else station.parkResaPrice
        // A null string hides the price view; otherwise it is shown, so recycled rows never keep
        // an old price.
        val priceString = SubscriptionDataManager.getPriceString(price)

        if (priceString == null)
        {
            holder.itemView.findViewById<TextView>(R.id.text_preresa_price).visibility=View.GONE
        }
        else{
            holder.itemView.findViewById<TextView>(R.id.text_preresa_price).visibility= View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_preresa_price).text = priceString
        }

        // Clicking a row removes its station from the selection
        holder.itemView.setOnClickListener {
            // Captures the station rather than the position, so a tap after drags still removes
            // the right row through the uid lookup.
            this@PreResaStationsAdapter.removeItem(station)
        }
    }

    override fun getItemCount(): Int = this.selectedStations.size
}
