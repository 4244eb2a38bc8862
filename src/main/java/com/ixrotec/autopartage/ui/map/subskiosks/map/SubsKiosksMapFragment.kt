/*
 * Shows a filtered set of stations on a Google map. Only stations whose subscription status is not
 * NONEXISTENT and that are subscription capable are kept. Each kept station gets two markers, a
 * normal one and a hidden selected one, stored in stationMarkers by uid. The two visibility
 * handlers switch between these pairs depending on the zoom level. Below the zoom threshold, a map
 * click finds the nearest station within a small screen area, opens its selected marker's info
 * window and animates the camera to that marker.
 */
package com.ixrotec.autopartage.ui.map.subskiosks.map

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.geometry.Bounds
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.data.model.StationMarkerSubsKiosk
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageFragment
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.map.MapOverlayItem
import com.ixrotec.autopartage.utils.map.PointQuadTree
import timber.log.Timber
import kotlin.math.max

class SubsKiosksMapFragment : BaseMapAutoPartageFragment<SubsKiosksMapContract.View, SubsKiosksMapContract.Presenter>(),
    SubsKiosksMapContract.View {

    companion object {
        /**
         * This is a floor, not a fixed target, for the zoom after a dot-level click: clicking at
         * zoom 12 animates to 15, while clicking at zoom 17 keeps 17.
         */
        private const val CENTERED_STATION_ZOOM = 15f
    }

    /**
     * The cast is lazy, so it runs on first use, after initPresenter has supplied a
     * SubsKiosksMapPresenter.
     */
    private val viewModel: SubsKiosksMapPresenter by lazy { presenter as SubsKiosksMapPresenter }

    /**
     * BROKEN and FUTURE statuses both use the scheduled icon, with a flag telling FUTURE apart.
     * Every other status uses the kiosk icon, which differs for parking stations. The context!!
     * call throws if the fragment is detached.
     */
    private fun getMarkerIcon(station: Station, selected: Boolean): BitmapDescriptor {
        return if (station.subscriptionStatus == BaseStation.SubscriptionStatus.BROKEN ||
            station.subscriptionStatus == BaseStation.SubscriptionStatus.FUTURE) {
            StationMarkerDrawableFactory.getScheduledMarker(selected, station.subscriptionStatus == BaseStation.SubscriptionStatus.FUTURE)
        } else {
            StationMarkerDrawableFactory.getKioskMarker(context!!, selected, station.isParking())

        }
    }

    /**
     * Nothing is drawn for a null station or for a uid already in stationMarkers, so repeated
     * calls never add duplicate markers. Both markers share the position and title, and the 0.5/1
     * anchor puts the icon's bottom centre on the coordinate.
     */
    override fun drawMarker(googleMap: GoogleMap, station: CompleteStation, selected: Boolean) {
        val stationResolved = station.station
        if (stationResolved != null && stationMarkers[stationResolved.uid] == null) {
            val markerOptions = MarkerOptions()
                .position(stationResolved.coordinate)
                .title(stationResolved.name)
                .icon(getMarkerIcon(stationResolved, false))
                .anchor(0.5f, 1f)
            // The !! operator throws if the map returns no marker.
            val marker: Marker = googleMap.addMarker(markerOptions)!!
            val selectedMarkerOptions = MarkerOptions()
                .position(stationResolved.coordinate)
                .title(stationResolved.name)
                .icon(getMarkerIcon(stationResolved, true))
                .anchor(0.5f, 1f)
            val selectedMarker: Marker = googleMap.addMarker(selectedMarkerOptions)!!
            // The selected marker starts hidden; the visibility handlers or onMarkerClicked show
            // it later.
            selectedMarker.isVisible = false
            stationMarkers[stationResolved.uid] = StationMarkerSubsKiosk(
                unselectedMarker = marker,
                selectedMarker = selectedMarker)
        }
    }

    /**
     * All four map paddings are zero, so no inset is reserved on any side.
     */
    override val paddingRight = 0

    override val paddingLeft = 0

    override val paddingTop = 0

    override val paddingBot = 0

    override fun onCameraMoved(googleMap: GoogleMap) {
        // Ignore when camera moved
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_subs_kiosks, container, false)
    }

    /**
     * The click only acts once stations are loaded and at or below the zoom threshold, where the
     * visibility handlers hide unselected markers.
     */
    override fun onMapClicked(googleMap: GoogleMap, latLng: LatLng) {
        if (viewModel.stations.value != null && googleMap.cameraPosition.zoom <= ConfigDataManager.mapZoomThreshold) {
            // try to select closest station from click position
            val clickAreaInDp = 20
            // At a screen density of 3, the 20dp area becomes 60px.
            val clickAreaInPx: Int = clickAreaInDp.dpToPixel()
            val latLngBoundsBuilder = LatLngBounds.Builder()
            val projection = googleMap.projection

            // The click is projected to screen pixels, and the four points clickAreaInPx to its
            // left, right, below and above are converted back to LatLng. The built bounds
            // therefore span about ±clickAreaInPx on each axis around the click.
            val point = projection.toScreenLocation(latLng)
            latLngBoundsBuilder.include(projection.fromScreenLocation(Point(point.x - clickAreaInPx, point.y)))
            latLngBoundsBuilder.include(projection.fromScreenLocation(Point(point.x + clickAreaInPx, point.y)))
            latLngBoundsBuilder.include(projection.fromScreenLocation(Point(point.x, point.y + clickAreaInPx)))
            latLngBoundsBuilder.include(projection.fromScreenLocation(Point(point.x, point.y - clickAreaInPx)))

            val googleMapBounds = latLngBoundsBuilder.build()
            // Longitudes go on the x range and latitudes on the y range, west/east then
            // south/north, the order the quad tree search takes.
            val bounds = Bounds(
                googleMapBounds.southwest.longitude,
                googleMapBounds.northeast.longitude,
                googleMapBounds.southwest.latitude,
                googleMapBounds.northeast.latitude
            )

            // A local copy lets the null check smart-cast the value for the search below.
            val mapOverlayDataManager = mapOverlayDataManager
            if (mapOverlayDataManager != null) {
                val filteredMapOverlayItems: Collection<PointQuadTree.Item>? = mapOverlayDataManager.searchItems(bounds)
                if (filteredMapOverlayItems != null && filteredMapOverlayItems.isNotEmpty()) {
                    // Each hit must be a MapOverlayItem with a non-null completeStation and
                    // station; otherwise the !! calls throw.
                    val stations = filteredMapOverlayItems.map {
                        (it as MapOverlayItem).completeStation!!
                    }

                    // Among the stations inside the box, this picks the one closest to the clicked
                    // LatLng.
                    val closestStation =
                        StationDataManager.getClosestStation(
                            latLng,
                            stations.map { it.station!! }
                        )

                    if (closestStation != null) {
                        Timber.d("[Map] Clicked on a black dot area, its closest station is: ${closestStation.uid}")

                        // Get better zoom level: clicked level or clicked closest station default value.
                        val defaultZoomLevel = max(googleMap.cameraPosition.zoom, CENTERED_STATION_ZOOM)

                        // Open clicked/closest station Info Window
                        val selectedMarker = stationMarkers[closestStation.uid]
                        // With a null marker, onMarkerClicked does nothing.
                        onMarkerClicked(googleMap, selectedMarker?.selectedMarker)

                        // Move camera to closest station
                        stationMarkers[closestStation.uid]?.selectedMarker?.position?.run {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this, defaultZoomLevel))
                        }
                    }
                }
            }
        }
    }

    /**
     * At dot level every unselected marker is hidden, and a selected marker stays visible only for
     * a station flagged isSelected.
     */
    override fun handleMarkerVisibilityOnBlackDotsLevel() {
        stationMarkers.values.map {
            it.selectedMarker?.isVisible = it.isSelected
            it.unselectedMarker?.isVisible = false
        }
    }

    /**
     * At marker level exactly one marker of each pair is shown, chosen by isSelected.
     */
    override fun handleMarkerVisibilityOnMarkersLevel() {
        stationMarkers.values.map {
            if (it.isSelected) {
                it.selectedMarker?.isVisible = true
                it.unselectedMarker?.isVisible = false
            } else {
                it.selectedMarker?.isVisible = false
                it.unselectedMarker?.isVisible = true
            }
        }
    }

    /**
     * The initial camera comes from the position and zoom saved in preferences.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val preferences = PreferencesManager.getInstance()
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                preferences.loadMapCameraPosition(),
                preferences.loadMapZoomLevel()
            )
        )
    }

    /**
     * A hidden marker is made visible before its info window opens. The method returns true for
     * every call, including a null marker.
     */
    override fun onMarkerClicked(googleMap: GoogleMap, marker: Marker?): Boolean {
        if (marker != null) {
            if (!marker.isVisible) {
                marker.isVisible = true
            }
            marker.showInfoWindow()
        }
        return true
    }

    /**
     * drawMarker skips uids already present, so drawing the whole list only adds new stations.
     */
    override fun onStationsObservedOnce(googleMap: GoogleMap, completeStations: ArrayList<CompleteStation>) {
        drawMarkers(googleMap, completeStations)
    }

    /**
     * Both FAB margins are set to 16dp. The params are assigned back to the button so the new
     * margins take effect.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjust the margins of the my-location FAB
        (requireView().findViewById<FloatingActionButton>(R.id.fab_my_location_button).layoutParams as CoordinatorLayout.LayoutParams).let {
            it.marginEnd = 16.dpToPixel()
            it.bottomMargin = 16.dpToPixel()
            requireView().findViewById<FloatingActionButton>(R.id.fab_my_location_button).layoutParams = it
        }
    }

    /**
     * Input order is kept. A station must have a status other than NONEXISTENT and be subscription
     * capable to pass. The station!! call throws for an entry with a null station.
     */
    override fun stationsFiltered(allStations: List<CompleteStation>, withStrippedNonRelevantStationData: Boolean): List<CompleteStation> {
        val filteredStations: MutableList<CompleteStation> = ArrayList()
        allStations.forEach { completeStation ->
            completeStation.station!!.run {
                if (subscriptionStatus != BaseStation.SubscriptionStatus.NONEXISTENT) {
                    // Keep only existing, subscription-capable stations.
                    if (isSubscriptionCapable) {
                        filteredStations.add(completeStation)
                    }
                }
            }
        }
        return filteredStations
    }

    /**
     * This factory creates the concrete presenter that viewModel later casts to.
     */
    override fun initPresenter(): SubsKiosksMapContract.Presenter = SubsKiosksMapPresenter()

}
