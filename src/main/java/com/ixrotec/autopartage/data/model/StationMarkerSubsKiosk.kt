/*
 * Shows the same visibility switching as StationMarkerPreResa, except isSelected defaults to
 * false, so callers may leave it out.
 */
package com.ixrotec.autopartage.data.model

import com.google.android.gms.maps.model.Marker

data class StationMarkerSubsKiosk(
        override var unselectedMarker: Marker,
        override var selectedMarker: Marker?,
        override var isSelected: Boolean = false) : MapMarker {

    override fun clear() {
        unselectedMarker.remove()
        selectedMarker?.remove()
    }

    /**
     * The passed marker is unused, so selection depends on the selectedMarker given at
     * construction, and unselect only hides it.
     */
    override fun select(marker: Marker?) {
        isSelected = true
        unselectedMarker.setVisible(false)
        selectedMarker?.setVisible(true)
    }

    override fun unselect() {
        isSelected = false
        unselectedMarker.setVisible(true)
        selectedMarker?.setVisible(false)
    }

}
