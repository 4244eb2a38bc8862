/*
 * Map callback that focuses the map on one station or one address, and the station uid wins when
 * both are given. The station path looks the station up asynchronously, switches to the main
 * thread, draws its marker if needed and then selects it. The address path places a single address
 * marker, zooms to it and shows the address details.
 */
package com.ixrotec.autopartage.ui.map

import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class GoToStationOrAddressAction(
    private val fragment: MapMainFragment,
    private val stationUid: String?,
    private val address: Favorite.Address?
    ) : (GoogleMap) -> Unit {
    override fun invoke(googleMap: GoogleMap) {
        if (stationUid != null) {
            StationDataManager.getStationById(stationUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    GoToStationErrorHandler,
                    onSuccess = { station ->
                        // Draw the station marker first if it isn't on the map yet
                        if(fragment.stationMarkers[station.station?.uid] == null){
                            // The charge subscription flag is passed on so drawMarker can draw
                            // this marker the same way as the others.
                            val chargeSubscription = SubscriptionDataManager.isChargeActiveSubs()
                            fragment.drawMarker(googleMap, station, chargeSubscription)
                        }
                        station.station!!.let { fragment.selectMarker(it, googleMap) }
                    }
                )
        }else if(address != null){
            if(address.latitude != null && address.longitude != null){
                // Only one address marker is kept: the previous one is removed before the new one
                // is stored on the fragment.
                fragment.addressMarker?.remove()
                fragment.addressMarker = googleMap.addMarker(MarkerOptions().apply {
                    position(LatLng(address.latitude!!.toDouble(), address.longitude!!.toDouble()))
                    // Anchor (0.5, 1) puts the bottom-center of the icon on the position, so the
                    // pin's tip marks the address.
                    anchor(0.5F, 1F)
                })
                fragment.animateLatLngZoom(googleMap, LatLng(address.latitude!!.toDouble(), address.longitude!!.toDouble()))
            }
            // This runs even without coordinates, so the details still open when nothing is drawn
            // or zoomed.
            fragment.showAddressDetails(address)
        }
    }
}
