package com.ixrotec.autopartage.data.model

import com.google.android.gms.maps.model.Marker

/**
 * A station's markers on the map: the one shown when it is not selected, and the one (if any) shown
 * while it is. clear() takes both off the map.
 */
interface MapMarker {
    var unselectedMarker: Marker
    var selectedMarker: Marker?
    var isSelected: Boolean

    fun clear()

    fun select(marker: Marker?)

    fun unselect()
}
