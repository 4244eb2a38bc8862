package com.ixrotec.autopartage.ui.favorites.edit

import com.google.android.libraries.places.api.net.PlacesClient
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.ui.map.search.SearchHelper

/**
 * Searches the typed text among the stations and the Places addresses, then shows the results.
 */
class CreateViewSearchHandler(
        private val fragment: EditFavoriteFragment,
        private val client: PlacesClient
) : (String) -> Unit {
    override fun invoke(query: String) {
        // This map shows no stations, so nothing observes (and fills) the presenter's stations: they are read here.
        val known = fragment.viewModel.stations.value ?: StationDataManager.getStations().blockingGet()
        SearchHelper.performSearch(query, known, fragment.token, client) { stations, addresses ->
            fragment.updateView(stations, addresses)
        }
    }
}
