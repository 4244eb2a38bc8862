/*
 * Map fragment paired with a bottom sheet fragment that holds the selected stations. Once the
 * sheet's view exists, its relays keep the map markers in sync with the selection and every update
 * refreshes the peek height and the next-step button. The stations map, filled by
 * onStationsObservedOnce and refreshList, turns ids into Station objects for the sheet and the
 * camera. Station ids passed by the caller are selected as soon as both the sheet and those
 * stations are available. prereserve picks a car or park request, and asks for confirmation first
 * when the selection has a price.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao.CompleteStation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.data.model.StationMarkerPreResa
import com.ixrotec.autopartage.ui.activities.prereservation.map.stations.PreResaStationsSelectedFragment
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageFragment
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import com.ixrotec.autopartage.utils.bottomsheet.BottomSheetFragmentWrapper

import io.reactivex.rxkotlin.subscribeBy

/**
 * Pre-reservation map: a tap on a station adds it to the selection sheet, a second tap (or a swipe
 * in the sheet) takes it out; the next step pre-reserves the selection, after a price
 * confirmation when its stations are priced.
 */
class PreResaMapFragment : BaseMapAutoPartageFragment<PreResaMapContract.View, PreResaMapContract.Presenter>(), PreResaMapContract.View {

    companion object {
        /**
         * Argument keys; TAG_STATIONS_SELECTED lets an existing sheet fragment be found again
         * after recreation.
         */
        private const val BUNDLE_KEY_STATIONS_IDS = "BUNDLE_KEY_STATIONS_IDS"
        private const val BUNDLE_KEY_CAR_CATEGORIES = "BUNDLE_KEY_CAR_CATEGORIES"
        private const val TAG_STATIONS_SELECTED = "TAG_PRE_RESA_STATIONS_SELECTED"

        /**
         * A null carCategories means a park pre-reservation; a non-null one means a car
         * pre-reservation.
         */
        fun newInstance(stationIds: ArrayList<String>?, carCategories: ArrayList<String>?): PreResaMapFragment =
                PreResaMapFragment().apply {
                    arguments = Bundle().apply {
                        putStringArrayList(BUNDLE_KEY_STATIONS_IDS, stationIds)
                        putStringArrayList(BUNDLE_KEY_CAR_CATEGORIES, carCategories)
                    }
                }
    }

    /**
     * Cast on first use; it requires initPresenter to keep returning a PreResaMapPresenter.
     */
    internal val viewModel: PreResaMapPresenter by lazy { presenter as PreResaMapPresenter }

    /**
     * Assigned in onViewCreated; null before then.
     */
    var stationsSelectedBS: BottomSheetFragmentWrapper? = null

    /** Stations given by the caller, selected as soon as the stations are known. */
    private var initialStationIds: List<String> = emptyList()
    /**
     * Non-null selects the car flow in prereserve; null selects the park flow.
     */
    private var carCategories: ArrayList<String>? = null
    /**
     * Replaced wholesale by onStationsObservedOnce and refreshList, so it always reflects the
     * latest station list.
     */
    private var stations: Map<String, Station> = emptyMap()

    /**
     * Null before the wrapper exists, or if its content is some other fragment.
     */
    private val selectedFragment: PreResaStationsSelectedFragment?
        get() = stationsSelectedBS?.contentFragment as? PreResaStationsSelectedFragment

    override val paddingLeft = 0
    override val paddingTop = 0
    override val paddingRight = 0
    override val paddingBot = 0

    override fun getNextStepText(): String = getString(R.string.preresa_confirm)

    /**
     * The next step is enabled only while the sheet has at least one selected station.
     */
    override fun getNextStepListener() = View.OnClickListener { prereserve() }

    override fun isNextStepImplemented() = true

    override fun initPresenter(): PreResaMapContract.Presenter = PreResaMapPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_pre_resa_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments ?: savedInstanceState)?.let {
            initialStationIds = it.getStringArrayList(BUNDLE_KEY_STATIONS_IDS).orEmpty()
            carCategories = it.getStringArrayList(BUNDLE_KEY_CAR_CATEGORIES)
        }
        // A new sheet fragment is built each time, but the wrapper may keep an existing one
        // registered under the same tag.
        val wrapper = BottomSheetFragmentWrapper(this, view.findViewById(R.id.container_stations_selected),
                R.id.container_stations_selected, PreResaStationsSelectedFragment.newInstance(carCategories), TAG_STATIONS_SELECTED)
        stationsSelectedBS = wrapper
        // The wrapper holds the fragment really pushed (an earlier one with the same tag, if any).
        val sheet = wrapper.contentFragment as PreResaStationsSelectedFragment
        // The button starts disabled and is enabled by onSelectionChanged once the sheet reports a
        // selection.
        setNextStepIsEnabled(false)
        // The sheet's list exists once its view is created, which its first update tells.
        if (sheet.view != null) onSheetReady(sheet)
        else disposeOnDestroyView(sheet.updateViewRelay.take(1).subscribeBy(onNext = { onSheetReady(sheet) }))
    }

    /**
     * The relay subscriptions are made before the initial stations are added, then the preview is
     * shown and the button and peek height are refreshed. The add and remove relays only swap
     * marker icons.
     */
    private fun onSheetReady(sheet: PreResaStationsSelectedFragment) {
        disposeOnDestroyView(sheet.updateViewRelay.subscribeBy(onNext = { onSelectionChanged() }))
        disposeOnDestroyView(sheet.stationsRemovedRelay().subscribeBy(onNext = { stationMarkers[it.uid]?.unselect() }))
        disposeOnDestroyView(sheet.stationsAddedRelay().subscribeBy(onNext = { stationMarkers[it.uid]?.select(null) }))
        selectInitialStations()
        stationsSelectedBS?.showPreview()
        onSelectionChanged()
    }

    /**
     * Ignored until the sheet has a view, since updateView and peekHeight need its layout.
     */
    private fun onSelectionChanged() {
        val sheet = selectedFragment ?: return
        if (sheet.view == null) return
        sheet.updateView()
        stationsSelectedBS?.setBehaviorPeekHeight(sheet.peekHeight())
        setNextStepIsEnabled(sheet.stationsSelectedIds().isNotEmpty())
    }

    /**
     * Can be called both from onSheetReady and from onStationsObservedOnce; already selected ids
     * are skipped so neither call adds a duplicate. Ids not found yet stay pending. For example,
     * with ids [a, b] and only a known, a is added and the list is kept; once b is known, a is
     * skipped, b is added and the list is cleared.
     */
    private fun selectInitialStations() {
        val sheet = selectedFragment ?: return
        if (sheet.view == null) return
        initialStationIds.mapNotNull { stations[it] }.forEach { station ->
            if (!sheet.stationsSelectedIds().contains(station.uid)) sheet.addStation(station)
        }
        if (stations.keys.containsAll(initialStationIds)) initialStationIds = emptyList()
    }

    /**
     * The first selected station is sent as the main one. Any non-null maximum price routes
     * through a confirmation dialog first. Without a price, the request starts at once with the
     * button in its loading state.
     */
    private fun prereserve() {
        val sheet = selectedFragment ?: return
        val stationIds = sheet.stationsSelectedIds()
        if (stationIds.isEmpty()) return
        val prices = sheet.getQuotedPrice()
        val priced = sheet.getMaxPrice() != null
        val categories = carCategories
        when {
            categories != null && priced -> openPreResaPricedDialogCar(stationIds, categories, stationIds.first(), prices)
            categories != null -> { setNextStepIsLoading(true); viewModel.prereserveCar(stationIds, categories, stationIds.first(), prices) }
            priced -> openPreResaPricedDialogPark(stationIds, stationIds.first(), prices)
            else -> { setNextStepIsLoading(true); viewModel.prereservePark(stationIds, stationIds.first(), prices) }
        }
    }

    /**
     * The loading state starts only on confirm; cancelling sends no request.
     */
    override fun openPreResaPricedDialogCar(stationIds: List<String>, carIds: ArrayList<String>, stationId: String, prices: Map<String, Int>) {
        val act = activity ?: return
        MaterialDialog.Builder(act)
                .title(getString(R.string.preresa_priced_title, selectedFragment?.getMaxPrice()))
                .positiveText(R.string.next_step_confirm)
                .onPositive { _, _ ->
                    setNextStepIsLoading(true)
                    viewModel.prereserveCar(stationIds, carIds, stationId, prices)
                }
                .negativeText(R.string.cancel)
                .onNegative(DismissCarDialogCallback)
                .show()
    }

    /**
     * Same flow as the car dialog, without car categories.
     */
    override fun openPreResaPricedDialogPark(stationIds: List<String>, stationId: String?, prices: Map<String, Int>) {
        val act = activity ?: return
        MaterialDialog.Builder(act)
                .title(getString(R.string.preresa_priced_title, selectedFragment?.getMaxPrice()))
                .positiveText(R.string.next_step_confirm)
                .onPositive { _, _ ->
                    setNextStepIsLoading(true)
                    viewModel.prereservePark(stationIds, stationId, prices)
                }
                .negativeText(R.string.cancel)
                .onNegative(DismissParkDialogCallback)
                .show()
    }

    /**
     * A successful pre-reservation closes the whole host activity.
     */
    override fun onPreResaSuccess() {
        setNextStepIsLoading(false)
        activity?.finish()
    }

    /**
     * Loading stops before the activity check, so the button recovers even if no dialog can be
     * shown.
     */
    override fun displayErrorRefreshAvailabilities(errorMessage: String) {
        setNextStepIsLoading(false)
        val act = activity ?: return
        MaterialDialog.Builder(act)
                .title(errorMessage)
                .positiveText(R.string.ok)
                .dismissListener(ErrorDismissListener(this, errorMessage))
                .show()
    }

    /**
     * Availabilities changed: the sheet keeps its stations with their new prices.
     */
    override fun refreshList() {
        // Does nothing until the presenter has a station list. The sheet is refreshed only if its
        // view exists.
        val newStations = presenter.stations.value?.mapNotNull { it.station } ?: return
        stations = newStations.associateBy { it.uid }
        selectedFragment?.takeIf { it.view != null }?.refreshList(newStations)
    }

    /**
     * Any request error also takes the next-step button out of its loading state.
     */
    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    // MAP

    override fun onMapReady(googleMap: GoogleMap) {
        // Starts from the camera position and zoom stored in preferences.
        val preferences = PreferencesManager.getInstance()
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(preferences.loadMapCameraPosition(), preferences.loadMapZoomLevel()))
    }

    /**
     * Entries without a Station are dropped, because every marker and selection needs one;
     * amIAdherent plays no part here.
     */
    override fun stationsFiltered(stations: List<CompleteStation>, amIAdherent: Boolean): List<CompleteStation> =
            ArrayList(stations.filter { it.station != null })

    /**
     * The stations map must be filled before selectInitialStations, which looks ids up in it.
     */
    override fun onStationsObservedOnce(googleMap: GoogleMap, stationsFiltered: ArrayList<CompleteStation>) {
        stations = stationsFiltered.mapNotNull { it.station }.associateBy { it.uid }
        drawMarkers(googleMap, stationsFiltered)
        selectInitialStations()
        onSelectionChanged()
        // The first given station is shown in the middle of the map.
        arguments?.getStringArrayList(BUNDLE_KEY_STATIONS_IDS)?.firstOrNull()?.let { stations[it] }
                ?.let { googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it.coordinate, googleMap.cameraPosition.zoom)) }
    }

    /**
     * At marker zoom, each station shows only the marker that matches its selection.
     */
    override fun handleMarkerVisibilityOnMarkersLevel() {
        stationMarkers.values.forEach { if (it.isSelected) it.select(null) else it.unselect() }
    }

    /**
     * At black-dot zoom, both markers of every station are hidden.
     */
    override fun handleMarkerVisibilityOnBlackDotsLevel() {
        stationMarkers.values.forEach {
            it.unselectedMarker.isVisible = false
            it.selectedMarker?.isVisible = false
        }
    }

    /**
     * Each station has two markers, the selected one hidden; the selection only swaps them.
     */
    override fun drawMarker(googleMap: GoogleMap, station: CompleteStation, amIAdherent: Boolean) {
        // A station that already has markers is skipped, so redrawing never stacks duplicates.
        val resolved = station.station ?: return
        if (stationMarkers[resolved.uid] != null) return
        val unselected = googleMap.addMarker(MarkerOptions().position(resolved.coordinate).title(resolved.name)
                .icon(StationMarkerDrawableFactory.getPreReservationMarker(false)).anchor(0.5f, 1f))!!
        val selected = googleMap.addMarker(MarkerOptions().position(resolved.coordinate).title(resolved.name)
                .icon(StationMarkerDrawableFactory.getPreReservationMarker(true)).anchor(0.5f, 1f))!!
        // The selection is read from the sheet, so stations drawn after a selection already show
        // as selected.
        val isSelected = selectedFragment?.takeIf { it.view != null }?.stationsSelectedIds()?.contains(resolved.uid) == true
        stationMarkers[resolved.uid] = StationMarkerPreResa(unselected, selected, isSelected).apply {
            if (isSelected) select(null) else unselect()
        }
    }

    override fun onMarkerClicked(googleMap: GoogleMap, marker: Marker?): Boolean {
        // Either of a station's two markers identifies it. An unknown marker, or a sheet without a
        // view, still returns true.
        val uid = stationMarkers.entries.firstOrNull { it.value.unselectedMarker == marker || it.value.selectedMarker == marker }?.key
                ?: return true
        val sheet = selectedFragment?.takeIf { it.view != null } ?: return true
        if (sheet.stationsSelectedIds().contains(uid)) {
            // Removal swaps the marker here. The add branch sets no marker itself; only the
            // stationsAddedRelay subscription from onSheetReady selects markers.
            sheet.removeStation(uid)
            stationMarkers[uid]?.unselect()
        } else {
            stations[uid]?.let { sheet.addStation(it) }
        }
        onSelectionChanged()
        return true
    }

    /**
     * Map taps do nothing on this screen.
     */
    override fun onMapClicked(googleMap: GoogleMap, latLng: LatLng) {}

    /**
     * Camera moves need no handling here.
     */
    override fun onCameraMoved(googleMap: GoogleMap) {}
}
