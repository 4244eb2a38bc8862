/*
 * Runs a Google map of stations that subclasses customise through abstract hooks, and links map
 * setup, station loading and zoom-dependent display. Both setup paths wait for the first map from
 * mapRelay, and every subscription is disposed with the view. Stations come from
 * presenter.stations and pass through the subclass filter before markers are drawn. A low-zoom
 * tile overlay ("black dots") and the markers are swapped as the zoom crosses
 * ConfigDataManager.mapZoomThreshold. Because manageBlackDots does nothing beyond saving the
 * camera while tileOverlay is null, instantiateMapOverlay must have run first.
 */
package com.ixrotec.autopartage.ui.base.map

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.model.MapMarker
import com.ixrotec.autopartage.utils.map.LowZoomOverlay
import com.ixrotec.autopartage.utils.map.MapOverlayDataManager
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

/**
 * Subclasses supply filtering, marker drawing, click handling and visibility rules, while this
 * class owns the listener wiring, station observation and overlay state.
 */
abstract class BaseMapAutoPartageFragment<V : BaseMapAutoPartageContract.View, P : BaseMapAutoPartageContract.Presenter<V>>
    : BaseMapFragment<V, P>(), BaseMapAutoPartageContract.View {

    /**
     * Keyed by station uid. This class never adds entries; it only looks them up to clear the
     * markers of stations the filter drops.
     */
    var stationMarkers: HashMap<String, MapMarker> = hashMapOf()
    /**
     * Stays null until instantiateMapOverlay adds an overlay for more than three stations, and is
     * set back to null just before the overlay is rebuilt.
     */
    private var tileOverlay: TileOverlay? = null
    /**
     * Holds the manager backing the current overlay and is replaced each time the overlay is
     * rebuilt.
     */
    var mapOverlayDataManager: MapOverlayDataManager? = null

    /**
     * When false, onViewCreated only sets up the map, with no station observation and no refresh.
     */
    open val loadStations = true

    /**
     * When enabled, station updates keep being observed and markers are redrawn.
     */
    open var observeStationsInContinue = false

    abstract fun onMapReady(googleMap: GoogleMap)
    /**
     * initStationsObservation casts the result to ArrayList, so an implementation returning
     * another List type makes that cast throw.
     */
    abstract fun stationsFiltered(stations: List<CompleteStation>, amIAdherent: Boolean): List<CompleteStation>
    /**
     * Despite the name, this is called on every non-empty emission of presenter.stations, each
     * time with a fresh adherent check.
     */
    abstract fun onStationsObservedOnce(googleMap: GoogleMap, stationsFiltered: ArrayList<CompleteStation>)

    /**
     * handleMarkerVisibilityOnMarkersLevel and handleMarkerVisibilityOnBlackDotsLevel
     * Markers are no longer visible on certain zoom levels. Override these methods to manage it.
     */
    abstract fun handleMarkerVisibilityOnMarkersLevel()
    /**
     * Both hooks are called only from manageBlackDots, and only while an overlay exists.
     */
    abstract fun handleMarkerVisibilityOnBlackDotsLevel()

    /**
     * The result goes straight back to the Maps marker click listener, where true consumes the
     * click and suppresses the default camera move and info window.
     */
    abstract fun onMarkerClicked(googleMap: GoogleMap, marker: Marker?): Boolean
    abstract fun onMapClicked(googleMap: GoogleMap, latLng: LatLng)
    abstract fun onCameraMoved(googleMap: GoogleMap)
    abstract fun drawMarker(googleMap: GoogleMap, station: CompleteStation, amIAdherent: Boolean)

    /**
     * initMap and initStationsObservation each take the first map from mapRelay. The refresh only
     * logs its outcome, and the stations drawn arrive through presenter.stations.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMap()
        if (loadStations) {
            initStationsObservation()
            StationDataManager.updateAllStations()
                    .subscribeBy(
                        onError = { Timber.e(it, "Error in updateAllStations") },
                        onComplete = {
                            Timber.d("updateAllStations completed")
                        })
                    .disposeOnDestroyView()
        }
    }

    /**
     * Continuous observation is started before the listeners are set and before the subclass's
     * onMapReady runs.
     */
    private fun initMap() {
        mapRelay
                .take(1)
                .subscribeBy(
                        onError = { Timber.e(it, "Error when mapView's init") },
                        onNext = { googleMap ->

                            observeStationInContinue(googleMap)

                            initUISettings(googleMap)

                            googleMap.uiSettings.isZoomControlsEnabled = false
                            googleMap.uiSettings.isMapToolbarEnabled = false

                            googleMap.setOnCameraMoveListener {
                                // This runs on every camera move event. manageBlackDots compares
                                // the new zoom with the value saved by the previous event, so it
                                // must run on each event to keep that saved value current.
                                manageBlackDots(googleMap)
                                onCameraMoved(googleMap)
                                drawIsochronCircle(googleMap)
                                googleMap.uiSettings.isZoomControlsEnabled = false
                            }

                            googleMap.setOnMapClickListener { latLng ->
                                onMapClicked(googleMap, latLng)
                            }

                            googleMap.setOnMarkerClickListener { marker ->
                                onMarkerClicked(googleMap, marker)
                            }

                            onMapReady(googleMap)
                        })
                .disposeOnDestroyView()
    }

    /**
     * Only the map lookup is taken once; the LiveData observer stays registered for the view's
     * lifetime.
     */
    private fun initStationsObservation() {
        mapRelay
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e(it, "Error in stations observation") },
                        onNext = { googleMap ->
                            presenter.stations.observe(viewLifecycleOwner, Observer { stations ->
                                /**
                                 * A check is performed on the data above with amIAdherentObs
                                 */
                                if (stations.isNotEmpty()) {
                                    // Takes only the current adherent value, so each emission
                                    // creates one short subscription, which is also disposed with
                                    // the view.
                                    presenter.amIAdherent()
                                            .firstOrError()
                                            .subscribeBy(
                                                    onError = { Timber.e(it, "BaseMapAutoPartageFragment amIAdherentObs on Error") },
                                                    onSuccess = { amIAdherent ->
                                                        val stationsFiltered = stationsFiltered(stations = stations, amIAdherent = amIAdherent)
                                                        onStationsObservedOnce(googleMap, stationsFiltered as ArrayList<CompleteStation>)
                                                    })
                                            .disposeOnDestroyView()
                                }
                            })
                        })
                .disposeOnDestroyView()
    }

    /**
     * The flag is read once, when the map first arrives, so setting it later has no effect. For
     * example, if all stations are A, B and C and the filter keeps A and C, B's marker is cleared,
     * the overlay is rebuilt from A and C, and markers are redrawn.
     */
    protected fun observeStationInContinue(googleMap: GoogleMap) {
        if (observeStationsInContinue) {
            presenter.stations.observe(viewLifecycleOwner, Observer { allStations ->
                if (allStations.isNotEmpty()) {
                    val amIAdherent = SubscriptionDataManager.isChargeActiveSubs()
                    val stationsFiltered = stationsFiltered(allStations, amIAdherent)
                    // This compares every station with every filtered one by uid, and throws if
                    // any CompleteStation has a null station.
                    val stationsMarkersToRemove = allStations.filter { station -> stationsFiltered.find { it.station!!.uid == station.station!!.uid } == null }
                    var onMarkersClearedThenReloadMapOverlay = false
                    // map is used here only for its side effect on each matching marker.
                    stationsMarkersToRemove.map {
                        stationMarkers[it.station!!.uid]?.apply {
                            Timber.d("[Map] Clear marker : ${it.station!!.uid}")
                            clear()
                            onMarkersClearedThenReloadMapOverlay = true
                        }
                    }
                    // The overlay is rebuilt only after a marker was removed.
                    // instantiateMapOverlay adds nothing once an overlay exists, so the current one is removed first.
                    if (onMarkersClearedThenReloadMapOverlay) {
                        tileOverlay?.remove()
                        tileOverlay = null
                        // Draw map overlay
                        instantiateMapOverlay(googleMap = googleMap, stations = stationsFiltered)
                    }
                    Timber.d("[Map][Stations] Observe in continue: Stations have been updated, there's ${stationsFiltered.size} stations")
                    // Markers are redrawn on every non-empty update, whether or not anything was
                    // removed.
                    drawMarkersAndUpdateBlackDots(googleMap = googleMap, stations = stationsFiltered, amIAdherent = amIAdherent)
                }
            })
        }
    }

    /**
     * Convert low zoom (Black dots) on markers
     * Convert markers on low zoom (Black dots)
     * It depends on zoom level: If we zoom in: Black dots to Markers, else, Markers to black dots
     */
    protected fun manageBlackDots(googleMap: GoogleMap) {
        // The camera target and zoom are saved on every call, even when no overlay exists.
        PreferencesManager.getInstance().apply {
            // The zoom before this move, to see the threshold crossed
            val previousZoom = loadMapZoomLevel()
            saveMapCameraPosition(googleMap.cameraPosition.target)
            saveMapZoomLevel(googleMap.cameraPosition.zoom)
            tileOverlay?.apply {
                val zoomThreshold = ConfigDataManager.mapZoomThreshold
                var hideBlackDots = false
                var displayBlackDots = false

                // With a threshold of 12, a move from 11.5 to 12.5 sets hideBlackDots. A move from
                // 12 to 11 sets displayBlackDots. A move from 12 to 12 sets neither flag, and zoom
                // exactly 12 counts as the black dots level.
                if (previousZoom <= zoomThreshold && googleMap.cameraPosition.zoom > zoomThreshold) {
                    hideBlackDots = true
                }
                if (previousZoom >= zoomThreshold && googleMap.cameraPosition.zoom < zoomThreshold) {
                    displayBlackDots = true
                }

                // Zoom crossed the threshold: cached tiles are cleared so they get redrawn
                if (hideBlackDots || displayBlackDots) {
                    clearTileCache()
                }

                // Visibility is applied on every move, not only when the threshold is crossed.
                if (googleMap.cameraPosition.zoom > zoomThreshold) {
                    // Markers level
                    handleMarkerVisibilityOnMarkersLevel()
                } else {
                    // Black dots level
                    handleMarkerVisibilityOnBlackDotsLevel()
                }
            }
        }
    }

    /**
     * Draw markers and update black dots depending on zoom level
     */
    protected fun drawMarkersAndUpdateBlackDots(googleMap: GoogleMap, stations: List<CompleteStation>, amIAdherent: Boolean) {
        // Draw markers inside the visible region, plus 50%
        drawMarkers(googleMap = googleMap, completeStations = stations, amIAdherent = amIAdherent)
        // Toggle visibility of low zoom mode, depends on zoom level
        manageBlackDots(googleMap = googleMap)
    }

    /**
     * Draw station markers.
     * When stations are observed in continue, only those inside the viewport plus 50% are drawn
     */
    fun drawMarkers(googleMap: GoogleMap, completeStations: List<CompleteStation>, amIAdherent: Boolean? = null) {
        Timber.d("[Map] Draw ${completeStations.size} station markers")
        // Bounds are enlarged to 150% around the screen centre, so markers just off screen are
        // already drawn when the user pans a little.
        val bounds = googleMap.projection.visibleRegion.latLngBounds.scaleBounds(percent = 1.5F, projection = googleMap.projection)
        // A null argument means the subscription state is read from SubscriptionDataManager
        // instead.
        val chargeActiveSubs = amIAdherent ?: SubscriptionDataManager.isChargeActiveSubs()

        // Viewport filtering applies only in continuous mode; otherwise every passed station is
        // drawn.
        completeStations.filter {
            if (observeStationsInContinue) {
                bounds.contains(it.station!!.coordinate)
            } else {
                true
            }
        }.forEach { station ->
            drawMarker(googleMap, station, chargeActiveSubs)
        }
    }

    /**
     * @param percent > 1.0 enlarges the bounds around their center, < 1.0 shrinks them
     */
    private fun LatLngBounds.scaleBounds(percent: Float, projection: Projection): LatLngBounds {
        // The scaling works in screen pixels: each corner is moved away from the centre by the
        // factor. With the centre at (500,500), a factor of 1.5 and the northeast corner at
        // (1000,0), the corner becomes (1250,-250), then is converted back to a LatLng; toInt
        // truncates the fractions.
        val center = projection.toScreenLocation(this.center)
        val dNorthEast = projection.toScreenLocation(northeast)
        dNorthEast.x = (center.x + (dNorthEast.x - center.x) * percent).toInt()
        dNorthEast.y = (center.y + (dNorthEast.y - center.y) * percent).toInt()
        val scaledNorthEast = projection.fromScreenLocation(dNorthEast)
        val dSouthWest = projection.toScreenLocation(southwest)
        dSouthWest.x = (center.x + (dSouthWest.x - center.x) * percent).toInt()
        dSouthWest.y = (center.y + (dSouthWest.y - center.y) * percent).toInt()
        val scaledSouthWest = projection.fromScreenLocation(dSouthWest)
        // LatLngBounds takes southwest first, then northeast, matching the two scaled corners.
        return LatLngBounds(scaledSouthWest, scaledNorthEast)
    }

    /**
     * @param stations Supposedly to be already filtered if needed
     */
    protected fun instantiateMapOverlay(googleMap: GoogleMap, stations: List<CompleteStation>) {
        // With three or fewer stations no overlay is added and tileOverlay stays null, so
        // manageBlackDots skips its zoom handling. A second call while an overlay exists does
        // nothing.
        if (stations.size > 3 && tileOverlay == null) {
            // The manager is initialised with the stations before the tile provider that uses it
            // is created.
            MapOverlayDataManager().apply manager@{
                init(stations)
                TileOverlayOptions().apply {
                    tileProvider(LowZoomOverlay(this@manager, true, resources))
                    tileOverlay = googleMap.addTileOverlay(this)
                }
                // The manager is stored only after its overlay has been added to the map.
                mapOverlayDataManager = this
            }
        }
    }
}
