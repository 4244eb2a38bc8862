/*
 * Runs the main map screen on top of the base map fragment. Station lists arrive in
 * onStationsObservedOnce, which draws the markers, runs any pending deep link and observes the
 * subscription through a StationsObserver. drawMarker keeps completeStations and stationMarkers in
 * step and drops markers outside carFiltered. Three bottom sheets (first choice, station details,
 * address details) replace each other: opening a station or an address hides the first choice
 * sheet, and closing them shows it again. Map actions go through mapRelay.take(1), so each waits
 * for a map and then runs once.
 */
package com.ixrotec.autopartage.ui.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.model.StationMarker
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageFragment
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import com.ixrotec.autopartage.ui.favorites.FavoritesActivity
import com.ixrotec.autopartage.ui.map.addressdetails.AddressDetailsFragment
import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsFragment
import com.ixrotec.autopartage.ui.map.subskiosks.SubsKiosksActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.appnavigation.deeplink.DeepLinkHelper
import com.ixrotec.autopartage.utils.bottomsheet.BottomSheetFragmentWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import kotlin.math.max

/**
 * The main map: the station markers (narrowed to the chosen car category), the station details,
 * address details and first choice sheets, the search modal, and the map redirections.
 */
class MapMainFragment : BaseMapAutoPartageFragment<MapMainContract.View, MapMainContract.Presenter>(), MapMainContract.View {

    companion object {
        private const val BUNDLE_KEY_DEEP_LINK = "BUNDLE_KEY_DEEP_LINK"
        /**
         * animateLatLngZoom zooms to at least this level and keeps any closer zoom.
         */
        private const val CENTERED_STATION_ZOOM = 15f
        private const val REQUEST_CODE_FAVORITES = 42
        private const val REQUEST_CODE_START_RENTAL = 4264

        /**
         * The deep link bundle is stored under its key even when it is null; onViewCreated reads
         * it back only on a fresh start.
         */
        fun newInstance(deepLinkBundle: Bundle?): MapMainFragment =
                (OverrideChecker.createFragment(MapMainFragment::class.java) as MapMainFragment).apply {
                    arguments = Bundle().apply { putBundle(BUNDLE_KEY_DEEP_LINK, deepLinkBundle) }
                }
    }

    /**
     * Keeps the sheet's peek height to the height its content published
     */
    abstract class MapMainBottomSheetBehavior : BottomSheetBehavior.BottomSheetCallback() {
        abstract val bottomSheetWrapper: BottomSheetFragmentWrapper

        /**
         * Only a collapse resets the peek height; every other state is just logged.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Timber.d("[Map] Bottom sheet ${bottomSheetWrapper.tag} state: $newState")
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetWrapper.setBehaviorPeekHeight(bottomSheetWrapper.contentFragment.lastPeekHeight)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Casts the presenter to the concrete class at first use; initPresenter provides that type.
     */
    val viewModel: MapMainPresenter by lazy { presenter as MapMainPresenter }

    lateinit var stationDetailsBS: BottomSheetFragmentWrapper
    private lateinit var addressDetailsBS: BottomSheetFragmentWrapper
    private lateinit var firstChoiceBS: BottomSheetFragmentWrapper

    /**
     * Taken off the map and cleared each time hideAddressDetails runs.
     */
    var addressMarker: Marker? = null
    /**
     * Raised by selectMarker just before the station details sheet is shown.
     */
    var mustCenterToMarker = false
    /**
     * The car category uid that the markers are narrowed to, null for every category; the markers
     * are drawn again when it changes
     */
    var carFiltered: String? = null
        set(value) {
            // An equal value skips the redraw. While mapRelay holds no map, only the field
            // changes.
            if (field != value) {
                field = value
                // completeStations also holds stations outside the old filter, because drawMarker
                // stores them before checking it, so a wider filter brings their markers back.
                mapRelay.value?.let { drawMarkers(it, completeStations.values.toList()) }
            }
        }
    /**
     * Uid of the station whose marker is shown as selected, null when there is none.
     */
    private var selectedStationUid: String? = null
    /**
     * Every station passed to drawMarker, keyed by uid, whether or not it passes the car filter.
     */
    private val completeStations = HashMap<String, CompleteStation>()
    /**
     * Only one observer exists at a time; each new station list replaces it.
     */
    private var stationsObserver: StationsObserver? = null
    /**
     * The deep link the fragment was opened with, run once the stations are known
     */
    private var pendingRedirection: Bundle? = null

    override val paddingLeft = 0
    override val paddingTop = 0
    override val paddingRight = 0
    override val paddingBot = 0

    override val searchButtonClickListener: View.OnClickListener? = View.OnClickListener { showSearch() }

    override fun initPresenter(): MapMainContract.Presenter = MapMainPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_map_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation savedInstanceState is non-null, so the deep link is not run again.
        if (savedInstanceState == null) {
            pendingRedirection = arguments?.getBundle(BUNDLE_KEY_DEEP_LINK)
        }
        firstChoiceBS = BottomSheetFragmentWrapper(this, view.findViewById(R.id.container_first_choice),
                R.id.container_first_choice, FirstChoiceFactory(), "TAG_NAV_FIRST_CHOICE")
        addressDetailsBS = BottomSheetFragmentWrapper(this, view.findViewById(R.id.container_address_details),
                R.id.container_address_details, AddressDetailsFactory(), "TAG_NAV_ADDRESS_DETAILS")
        // Only the address and station sheets get state callbacks; the first choice sheet gets
        // none.
        addressDetailsBS.setCallback(object : MapMainBottomSheetBehavior() {
            override val bottomSheetWrapper = addressDetailsBS
        })
        stationDetailsBS = BottomSheetFragmentWrapper(this, view.findViewById(R.id.container_station_details),
                R.id.container_station_details, StationDetailsFactory(), "TAG_NAV_STATION_DETAILS")
        stationDetailsBS.setCallback(StationDetailsBottomSheetBehavior(this))
        // The screen starts with the first choice sheet and no car filter; setCarFilter() with no
        // arguments also writes the all-categories label.
        firstChoiceBS.show()
        setCarFilter()
    }

    /**
     * The camera where the user left it; at the first start (nothing saved: (0, 0)), on the
     * config's default zone
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val preferences = PreferencesManager.getInstance()
        val first = ConfigDataManager.defaultMapBoundingBoxFirstPoint
        val second = ConfigDataManager.defaultMapBoundingBoxSecondPoint
        // Both bounding box points and the defined flag are needed. Otherwise the camera goes to
        // the stored position and zoom, even when that position is (0, 0).
        if (preferences.loadMapCameraPosition() == LatLng(0.0, 0.0) && ConfigDataManager.isDefaultMapBoundingBoxDefined && first != null && second != null) {
            moveToBounds(googleMap, LatLngBounds.Builder().include(first).include(second).build())
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(preferences.loadMapCameraPosition(), preferences.loadMapZoomLevel()))
        }
    }

    /**
     * No adherent rule applies here. Only entries without a Station are dropped, because
     * markerIcon dereferences the station with !!.
     */
    override fun stationsFiltered(stations: List<CompleteStation>, amIAdherent: Boolean): List<CompleteStation> =
            ArrayList(stations.filter { it.station != null })

    override fun onStationsObservedOnce(googleMap: GoogleMap, stationsFiltered: ArrayList<CompleteStation>) {
        // blockingFirst waits on the calling thread for the adherent flag.
        drawMarkersAndUpdateBlackDots(googleMap, stationsFiltered, viewModel.amIAdherent().blockingFirst())
        instantiateMapOverlay(googleMap, stationsFiltered)
        // The car filter redraws the markers of the latest stations
        stationsObserver?.let { viewModel.subscriptionWithAllowedCarCategory.removeObserver(it) }
        stationsObserver = StationsObserver(this, googleMap, stationsFiltered).also {
            viewModel.subscriptionWithAllowedCarCategory.observe(viewLifecycleOwner, it)
        }
        // An empty list keeps the deep link pending until a list with stations arrives. The link
        // is cleared before it runs, so it runs once.
        if (stationsFiltered.isNotEmpty()) {
            pendingRedirection?.let {
                pendingRedirection = null
                execRedirection(it)
            }
        }
    }

    /**
     * A station offers the filtered category when it has a car of it available
     */
    private fun isInCarFilter(station: CompleteStation) =
            carFiltered == null || StationDataManager.getNbCarsAvailable(station, carFiltered) > 0

    /**
     * A scheduled station comes first. Adherents see charge slots. Everyone else sees the
     * available cars of the filtered category against the slots.
     */
    private fun markerIcon(cStation: CompleteStation, amIAdherent: Boolean, selected: Boolean) = cStation.station!!.let { station ->
        when {
            station.isStationScheduled(amIAdherent) -> StationMarkerDrawableFactory.getScheduledMarker(selected, station.isStationFuture(amIAdherent))
            amIAdherent -> StationMarkerDrawableFactory.getChargeMarker(station.chargeSlots, selected, false, false)
            else -> StationMarkerDrawableFactory.getAvailabilitiesMarker(StationMarkerDrawableFactory.AvailData(
                    StationDataManager.getNbCarsAvailable(cStation, carFiltered), station.slots, selected, station.isParking()))
        }
    }

    /**
     * Draws the station's marker again with its current availabilities, or takes it off the map
     * when the station is out of the car filter
     */
    override fun drawMarker(googleMap: GoogleMap, station: CompleteStation, amIAdherent: Boolean) {
        // A CompleteStation without a Station is ignored entirely.
        val resolved = station.station ?: return
        completeStations[resolved.uid] = station
        // The selection is read before the old marker is removed, so a redraw keeps a selected
        // station selected.
        val wasSelected = stationMarkers[resolved.uid]?.isSelected == true
        // The old entry is taken out and cleared before the filter check, so a station dropped by
        // the filter leaves no entry behind.
        stationMarkers.remove(resolved.uid)?.clear()
        if (!isInCarFilter(station)) {
            // A selected station that leaves the filter also closes its details sheet when it is
            // shown, and brings back the first choice sheet.
            if (wasSelected) unselectAndHideStationDetails()
            return
        }
        val marker = googleMap.addMarker(MarkerOptions()
                .position(resolved.coordinate)
                .icon(markerIcon(station, amIAdherent, false))
                .anchor(0.5f, 1f))!!
        // This entry holds the unselected icon and all reservation flags are false;
        // selectStationMarker adds the selected marker on top.
        stationMarkers[resolved.uid] = StationMarker(marker, null, false,
                StationDataManager.getNbCarsAvailable(station, carFiltered), resolved.slots, resolved.chargeSlots, resolved.isParking(),
                hasCarPreResa = false, hasCarResa = false, hasParkPreResa = false, hasParkResa = false)
        if (wasSelected) {
            selectStationMarker(resolved, googleMap)
        }
    }

    private fun selectStationMarker(station: Station, googleMap: GoogleMap) {
        // Both maps must hold the uid. Otherwise nothing is selected and selectedStationUid keeps
        // its old value.
        val stationMarker = stationMarkers[station.uid] ?: return
        val cStation = completeStations[station.uid] ?: return
        // A second marker with the selected icon is added; handleMarkerVisibilityOnMarkersLevel
        // hides the unselected one while the StationMarker reports isSelected.
        stationMarker.select(googleMap.addMarker(MarkerOptions()
                .position(station.coordinate)
                .icon(markerIcon(cStation, viewModel.amIAdherent().blockingFirst(), true))
                .anchor(0.5f, 1f)))
        selectedStationUid = station.uid
    }

    /**
     * Selects the station's marker and opens its details
     */
    fun selectMarker(station: Station, googleMap: GoogleMap) {
        selectedStationUid?.takeIf { it != station.uid }?.let { stationMarkers[it]?.unselect() }
        // Hiding the address sheet also removes the address marker; the first choice sheet it may
        // show is hidden again on the next line.
        hideAddressDetails()
        firstChoiceBS.hide()
        selectStationMarker(station, googleMap)
        (stationDetailsBS.contentFragment as StationDetailsFragment).updateView(station.uid)
        // The details load the station at their next layout: the sheet is laid out again for it
        stationDetailsBS.bottomSheetView.requestLayout()
        mustCenterToMarker = true
        stationDetailsBS.show()
    }

    fun unselectAndHideStationDetails() {
        // Unselecting works even before the sheets exist; only the sheet part needs
        // stationDetailsBS to be initialized.
        selectedStationUid?.let { stationMarkers[it]?.unselect() }
        selectedStationUid = null
        if (::stationDetailsBS.isInitialized && !stationDetailsBS.isHidden) {
            stationDetailsBS.hide()
            updateMapPadding(0)
            firstChoiceBS.show()
        }
    }

    fun showAddressDetails(address: Favorite.Address) {
        // Closing the station details first may show the first choice sheet, which the next line
        // hides again.
        unselectAndHideStationDetails()
        firstChoiceBS.hide()
        (addressDetailsBS.contentFragment as AddressDetailsFragment).updateView(address)
        addressDetailsBS.show()
    }

    private fun hideAddressDetails() {
        // The marker is removed even when the sheet is already hidden; the first choice sheet
        // comes back only when this call hides the sheet.
        addressMarker?.remove()
        addressMarker = null
        if (!addressDetailsBS.isHidden) {
            addressDetailsBS.hide()
            firstChoiceBS.show()
        }
    }

    fun animateLatLngZoom(googleMap: GoogleMap, latLng: LatLng) {
        // Never zooms out: at zoom 12 the camera goes to 15, at zoom 17 it stays at 17.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, max(googleMap.cameraPosition.zoom, CENTERED_STATION_ZOOM)))
    }

    /**
     * Sets the car category that the markers are narrowed to and shows its name on the filter
     * button; no argument clears the filter
     */
    fun setCarFilter(name: String? = null, uid: String? = null) {
        // Assigning the property runs its setter, which redraws the markers when the uid changes.
        carFiltered = uid
        // Without a name the label shows the all-categories string, even when a uid is passed.
        view?.findViewById<TextView>(R.id.text_car_filter)?.text = name ?: getString(R.string.map_car_filter_all)
    }

    fun goToStationOrAddress(stationUid: String?, address: Favorite.Address?) {
        // take(1) runs the action with the first map the relay emits, and the subscription is
        // disposed with the view.
        disposeOnDestroyView(mapRelay.take(1).subscribeBy(onNext = GoToStationOrAddressAction(this, stationUid, address)))
    }

    /**
     * Asks the back end again for the availabilities of the stations in sight
     */
    fun refreshAvailabilities() {
        // Only stations whose unselected marker lies in the visible region are asked for, so
        // stations removed by the car filter are left out. On completion, on the main thread, the
        // open station details load again; errors go to RefreshAvailabilitiesErrorHandler.
        disposeOnDestroyView(mapRelay.take(1)
                .flatMapCompletable { map ->
                    val bounds = map.projection.visibleRegion.latLngBounds
                    viewModel.refreshAvailabilities(stationMarkers.filter { bounds.contains(it.value.unselectedMarker.position) }.keys.toList())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = RefreshAvailabilitiesErrorHandler, onComplete = {
                    selectedStationUid?.let { (stationDetailsBS.contentFragment as StationDetailsFragment).updateView(it) }
                }))
    }

    private fun showSearch() {
        // Each call shows a new search modal under the same tag.
        SearchModalFactory().show(childFragmentManager, "TAG_NAV_SEARCH")
    }

    override fun execRedirection(bundle: Bundle, allBundle: Bundle?): Boolean {
        // The station id comes from the deep link data, and otherwise from the redirect argument
        // extra.
        val data = DeepLinkHelper.DeepLinkDataBundle.instantiateDataBundle(bundle)
        val stationId = data?.stationId ?: bundle.getString(NavigationHelper.EXTRAS_KEY_REDIRECT_ARG)
        // Two redirect tables are tried in turn. The first covers the screens reached from the
        // map. Only when it returns false is the plain map screen tried, where the deep link's
        // center picks a coordinate, the user's location or a station.
        return NavigationHelper.redirect(bundle, "SCREEN_MAP", hashMapOf(
                "SCREEN_MAP_STATION" to { goToStationOrAddress(stationId, null) },
                "SCREEN_MAKE_RESERVATION" to { goToStationOrAddress(stationId, null) },
                "SCREEN_SUBS_KIOSK_CENTER" to { startActivity(OverrideChecker.createIntent(requireContext(), SubsKiosksActivity::class.java)) },
                "SCREEN_RECENT_HISTORY" to { showSearch() },
                "SCREEN_FAVORITES" to { startActivityForResult(OverrideChecker.createIntent(requireContext(), FavoritesActivity::class.java), REQUEST_CODE_FAVORITES) }
        )) || NavigationHelper.redirect(bundle, "SCREEN_MAP", hashMapOf(
                "SCREEN_MAP" to {
                    val center = data?.center
                    when {
                        // Both coordinates must be present; a center with only one of them falls
                        // through to the next cases.
                        center?.lat != null && center.lng != null -> disposeOnDestroyView(mapRelay.take(1).subscribeBy(onNext = {
                            animateLatLngZoom(it, LatLng(center.lat!!, center.lng!!))
                        }))
                        center?.user == true -> moveToMyLocation()
                        else -> goToStationOrAddress(center?.stationId ?: stationId, null)
                    }
                }
        ))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_START_RENTAL -> {
                // RESULT_OK closes the station sheet; availabilities are refreshed whatever the
                // result.
                if (resultCode == Activity.RESULT_OK) unselectAndHideStationDetails()
                refreshAvailabilities()
            }
            REQUEST_CODE_FAVORITES -> {
                // The station extra holds a uid; the address extra holds JSON that
                // Favorite.Address.fromJson reads.
                data?.getStringExtra("SELECTED_FAVORITE_STATION_KEY")?.let { goToStationOrAddress(it, null) }
                data?.getStringExtra("SELECTED_FAVORITE_ADDRESS_KEY")?.let { goToStationOrAddress(null, Favorite.Address.fromJson(it)) }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun handleMarkerVisibilityOnMarkersLevel() {
        // At marker zoom a selected station hides its unselected marker, so only the selected icon
        // shows.
        stationMarkers.values.forEach { it.unselectedMarker.isVisible = !it.isSelected }
    }

    override fun handleMarkerVisibilityOnBlackDotsLevel() {
        stationMarkers.values.forEach { it.unselectedMarker.isVisible = false }
    }

    override fun onMarkerClicked(googleMap: GoogleMap, marker: Marker?): Boolean {
        // Only unselected markers are matched, so a tap on a selected marker selects nothing. True
        // is always returned, so the map's default marker click handling never runs.
        stationMarkers.entries.firstOrNull { it.value.unselectedMarker == marker }?.key
                ?.let { uid -> completeStations[uid]?.station }
                ?.let { selectMarker(it, googleMap) }
        return true
    }

    override fun onMapClicked(googleMap: GoogleMap, latLng: LatLng) {
        // A tap on empty map closes both details sheets.
        unselectAndHideStationDetails()
        hideAddressDetails()
    }

    override fun onCameraMoved(googleMap: GoogleMap) {
        // The markers follow the zoom through the black dots handlers
    }
}
