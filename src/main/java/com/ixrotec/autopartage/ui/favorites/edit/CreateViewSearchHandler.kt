package com.ixrotec.autopartage.ui.favorites.edit

import com.google.android.libraries.places.api.net.PlacesClient
import com.ixrotec.autopartage.ui.map.search.SearchHelper

/**
 * Searches the typed text among the stations and the Places addresses, then shows the results.
 */
class CreateViewSearchHandler(
        private val fragment: EditFavoriteFragment,
        private val client: PlacesClient
) : (String) -> Unit {
    override fun invoke(query: String) {
        SearchHelper.performSearch(query, fragment.viewModel.stations.value, fragment.token, client) { stations, addresses ->
            fragment.updateView(stations, addresses)
        }
    }
}
