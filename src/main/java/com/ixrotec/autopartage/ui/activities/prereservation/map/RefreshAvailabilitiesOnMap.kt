/*
 * Map callback that keeps the keys of the fragment's station markers whose positions fall inside
 * the map's current visible bounds. It passes those keys to the view model's availability refresh.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import com.google.android.gms.maps.GoogleMap
import com.ixrotec.autopartage.data.model.MapMarker

class RefreshAvailabilitiesOnMap(private val listener: ErrorDismissListener) : Function1<GoogleMap, Unit> {
    override fun invoke(map: GoogleMap) {
        // Only the stations currently visible on the map are refreshed
        val stationsMarkers = listener.fragment.stationMarkers
                .filter {
                    // Visibility is judged only by the unselected marker's position.
                    map.projection.visibleRegion.latLngBounds.contains(it.value.unselectedMarker.position) }
                .keys.toList()

        listener.fragment.viewModel.refreshAvailabilities(stationsMarkers)
    }
}
