/*
 * Orders one fixed list of search results by distance from the location that was found, then hands
 * it to the adapter and refreshes the whole list.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import android.location.Location

import com.google.android.gms.tasks.OnSuccessListener
import com.ixrotec.autopartage.ui.map.search.SearchAdapter
import com.ixrotec.autopartage.ui.map.search.SearchContract
import com.ixrotec.autopartage.utils.map.DistanceUtils

/**
 * With the user's location known, the results are shown nearest first (those without coordinates
 * last).
 */
class UpdateViewLocationSuccess(
        private val adapter: SearchAdapter,
        private val results: ArrayList<SearchContract.CommonViewModel>
) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        // A null location keeps the given order. sortedBy is stable, so results at equal
        // distances, and every result without coordinates (all at Float.MAX_VALUE), keep their
        // order.
        val sorted = if (location == null) results else ArrayList(results.sortedBy { model ->
            model.coordinates?.let { DistanceUtils.distanceTo(location, it.latitude, it.longitude) } ?: Float.MAX_VALUE
        })
        adapter.setResults(sorted)
        adapter.notifyDataSetChanged()
    }
}
