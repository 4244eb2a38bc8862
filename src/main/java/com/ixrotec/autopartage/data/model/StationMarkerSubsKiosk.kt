package com.ixrotec.autopartage.data.model

import i.g.a.b.l.i.h_2

data class StationMarkerSubsKiosk(
        override var unselectedMarker: h_2,
        override var selectedMarker: h_2?,
        override var isSelected: Boolean = false) : MapMarker {

    override fun clear() {
        unselectedMarker.c()
        selectedMarker?.c()
    }

    /**
     * The argument is unused. selectedMarker is never replaced, only toggled with f(), so clear()
     * still reaches it.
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
