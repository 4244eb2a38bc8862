/*
 * Station marker that also carries car, slot and charge-slot counts plus parking and reservation
 * flags; selecting it hides the normal marker and shows a separately supplied one.
 */
package com.ixrotec.autopartage.data.model

import com.google.android.gms.maps.model.Marker

data class StationMarker(
        override var unselectedMarker: Marker,
        override var selectedMarker: Marker?,
        override var isSelected: Boolean,
        var cars: Int,
        var slots: Int,
        var chargeSlots: Int,
        var isParking: Boolean,
        var hasCarPreResa: Boolean,
        var hasCarResa: Boolean,
        var hasParkPreResa: Boolean,
        var hasParkResa: Boolean) : MapMarker {

    override fun clear() {
        unselectedMarker.remove()
        selectedMarker?.remove()
    }

    override fun select(marker: Marker?) {
        isSelected = true
        unselectedMarker.setVisible(false)
        selectedMarker = marker
    }

    /**
     * The selected marker is removed from the map and dropped, so the next select must pass a
     * fresh one.
     */
    override fun unselect() {
        isSelected = false
        unselectedMarker.setVisible(true)
        selectedMarker?.remove()
        selectedMarker = null
    }

}
