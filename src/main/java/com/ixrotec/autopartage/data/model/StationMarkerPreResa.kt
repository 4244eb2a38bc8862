/*
 * Map marker that keeps both of its markers for its lifetime and switches between them by
 * visibility; clear removes both from the map.
 */
package com.ixrotec.autopartage.data.model

import com.google.android.gms.maps.model.Marker

data class StationMarkerPreResa(
        override var unselectedMarker: Marker,
        override var selectedMarker: Marker?,
        override var isSelected: Boolean) : MapMarker {

    override fun clear() {
        unselectedMarker.remove()
        selectedMarker?.remove()
    }

    /**
     * The marker argument is ignored and the stored selectedMarker is shown instead; if that is
     * null, nothing is shown.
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
