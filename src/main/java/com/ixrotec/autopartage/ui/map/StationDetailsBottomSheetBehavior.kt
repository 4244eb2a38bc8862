/*
 * Reacts to state changes of the station details bottom sheet. On expansion it waits for the
 * details fragment's callback, then pads the map by the content height and restores the peek
 * height. When mustCenterToMarker is set, it also centers once on the selected station's marker.
 * Every other state tells the details fragment that it is no longer expanded.
 */
package com.ixrotec.autopartage.ui.map

import android.annotation.SuppressLint
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsFragment
import com.ixrotec.autopartage.utils.bottomsheet.BottomSheetFragmentWrapper
import io.reactivex.rxkotlin.subscribeBy

class StationDetailsBottomSheetBehavior(
        val mapFragment: MapMainFragment
    ) : MapMainFragment.MapMainBottomSheetBehavior() {

    /**
     * Read once at construction, so stationDetailsBS must already exist when this behavior is
     * created.
     */
    override val bottomSheetWrapper: BottomSheetFragmentWrapper = mapFragment.stationDetailsBS

    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        super.onStateChanged(bottomSheet, newState)
        // The cast requires the sheet to hold a StationDetailsFragment, otherwise it throws
        // ClassCastException.
        val stationDetails = mapFragment.stationDetailsBS.contentFragment as StationDetailsFragment
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                stationDetails.onViewExpanded(Runnable {
                    mapFragment.updateMapPadding(mapFragment.stationDetailsBS.contentFragment.getHeight())
                    mapFragment.stationDetailsBS.setBehaviorPeekHeight(stationDetails.lastPeekHeight)

                    if (mapFragment.mustCenterToMarker) {
                        // take(1) uses only the next map from mapRelay, and the subscription is
                        // registered to be disposed with the fragment's view.
                        mapFragment.disposeOnDestroyView(
                            mapFragment.mapRelay
                                .take(1)
                                .subscribeBy(
                                    onNext = { map ->
                                        val stationMarker = mapFragment.stationMarkers[stationDetails.stationId()]
                                        stationMarker?.let { mapFragment.animateLatLngZoom(map, it.unselectedMarker.position) }
                                    }
                                )
                        )
                        // Cleared at once, before the map emits, so later expansions don't
                        // recenter unless the flag is set again.
                        mapFragment.mustCenterToMarker = false
                    }
                })
            }
        }
        // Any state other than expanded, such as collapsed, hidden, dragging or settling, reaches
        // this call.
        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
            stationDetails.onViewNotExpanded()
        }
    }

}
