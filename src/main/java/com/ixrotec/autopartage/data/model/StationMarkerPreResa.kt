package com.ixrotec.autopartage.data.model

import i.g.a.b.l.i.h_2

data class StationMarkerPreResa(
        override var unselectedMarker: h_2,
        override var selectedMarker: h_2?,
        override var isSelected: Boolean) : MapMarker {

    override fun clear() {
        unselectedMarker.c()
        selectedMarker?.c()
    }

    /**
     * The argument is ignored. The existing selectedMarker is only toggled with f() and is kept
     * until clear().
     */
    override fun select(marker: h_2?) {
        isSelected = true
        unselectedMarker.f(false)
        selectedMarker?.f(true)
    }

    override fun unselect() {
        isSelected = false
        unselectedMarker.f(true)
        selectedMarker?.f(false)
    }

}
