/*
 * Turns a list of search view models into clickable rows. setResults swaps the list, RecyclerView
 * reads it through getItemCount and onBindViewHolder, and a tapped row pushes its model into a
 * relay that onItemClicked hands out as an Observable. The user's location is fixed at
 * construction, so every distance is measured from that one point.
 */
package com.ixrotec.autopartage.ui.map.search

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.map.DistanceUtils
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.Observable

/**
 * Rows of the search results: the name, the address, the distance from the user when known, and
 * for a station its available cars.
 */
class SearchAdapter(private val myLocation: Location? = null) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * A PublishRelay has no error or completion, so a click can never end the stream; only current
     * subscribers get each click.
     */
    private val itemClickedRelay = PublishRelay.create<SearchContract.CommonViewModel>()
    private var results: List<SearchContract.CommonViewModel> = listOf()

    fun onItemClicked(): Observable<SearchContract.CommonViewModel> = itemClickedRelay

    /**
     * The caller redraws the list
     */
    fun setResults(results: List<SearchContract.CommonViewModel>) {
        this.results = results
    }

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_search_result, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val item = results[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.text_search_name).text = item.name
        view.findViewById<TextView>(R.id.text_search_address).text = item.address?.formatAddress()
        // A distance only when the item has coordinates and a location was given; otherwise null,
        // which the join below drops.
        val distance = item.coordinates?.takeIf { myLocation != null }?.let {
            DistanceUtils.formatDistance(view.context, DistanceUtils.distanceTo(myLocation, it.latitude, it.longitude))
        }
        // Only station items carry availability, shown as cars over slots: 3 cars and 5 slots give
        // "3/5".
        val availability = (item as? SearchContract.StationViewModel)?.availabilities?.let { "${it.carsAvailable}/${it.slotsAvailable}" }
        // Both parts give "3/5 · distance", one part shows alone, and none gives empty text, which
        // also clears what a recycled row showed before.
        view.findViewById<TextView>(R.id.text_search_detail).text = listOfNotNull(availability, distance).joinToString(" · ")
        // Set again on every bind, so a recycled row reports the item it now shows.
        view.setOnClickListener { itemClickedRelay.accept(item) }
    }
}
