package com.ixrotec.autopartage.data.model

import i.g.a.b.l.i.h_2

data class StationMarker(
        override var unselectedMarker: h_2,
        override var selectedMarker: h_2?,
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
        unselectedMarker.c()
        selectedMarker?.c()
    }

    /**
     * The given marker replaces selectedMarker, and no c() is called on the previous one here.
     */
    override fun select(marker: h_2?) {
        isSelected = true
        unselectedMarker.f(false)
        selectedMarker = marker
    }

    override fun unselect() {
        isSelected = false
        unselectedMarker.f(true)
        // c() runs before nulling, while the reference is still held.
        selectedMarker?.c()
        selectedMarker = null
    }

}
