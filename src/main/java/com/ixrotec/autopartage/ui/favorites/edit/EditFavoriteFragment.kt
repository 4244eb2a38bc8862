/*
 * Lets the user pick or edit a favourite place, either a station or an address, on a map screen,
 * and save it through the presenter. onViewCreated reads the favourite's fields from the
 * arguments, configures the search bar and fetches the device location before createView wires the
 * search list and the debounced search relay. Moving the map camera runs reverse geocoding off the
 * main thread, which fills selectedAddress and shows the address as the search bar hint. The save
 * listener builds a Favorite from the selected station, the geocoded address or the address passed
 * in, and hands it to the presenter.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageFragment
import com.ixrotec.autopartage.ui.map.search.SearchAdapter
import com.ixrotec.autopartage.ui.map.search.SearchContract
import com.ixrotec.autopartage.utils.FormattedAddress
import com.ixrotec.autopartage.utils.kotlinextension.max
import com.ixrotec.autopartage.utils.map.MyLocationManager
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_add_a_favorite.view.*
import timber.log.Timber.d
import java.util.concurrent.TimeUnit

class EditFavoriteFragment : BaseMapAutoPartageFragment<EditFavoriteContract.View, EditFavoriteContract.Presenter>(), EditFavoriteContract.View {

    companion object {
        private const val CENTERED_STATION_ZOOM = 15F
    }

    /**
     * Assigned only in createView, after the location lookup completes, so updateView must not run
     * before that.
     */
    private lateinit var searchRecyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Receives search text from the query listener; createView subscribes it with a one second
     * debounce, and text accepted before that subscription is not replayed.
     */
    private val searchTextRelay: PublishRelay<String> = PublishRelay.create()

    /**
     * Holds the latest reverse geocoding subscription so a new camera move can dispose the
     * previous one.
     */
    private var geocodingDisposable: Disposable? = null

    /**
     * An empty uid means a new favourite: updateView then also offers stations in the results.
     */
    private var favoriteUid = ""
    private var name = ""
    private var locationName: String? = null
    /**
     * Written on the io thread inside reverseGeocoding and read on the main thread by the save
     * listener.
     */
    @Volatile
    private var selectedAddress: FormattedAddress? = null
    /**
     * Set when a station result is clicked and cleared when an address result is clicked; when
     * non-null, saving creates a station favourite instead of an address one.
     */
    private var selectedStationUuid: String? = null
    private var favoriteAddress: Favorite.Address? = null

    val token = AutocompleteSessionToken.newInstance()

    /**
     * Casts the base presenter lazily, so it is only valid once initPresenter has provided an
     * EditFavoritePresenter.
     */
    internal val viewModel: EditFavoritePresenter by lazy { presenter as EditFavoritePresenter }

    private fun createView(client: PlacesClient, location: Location? = null) {
        val adapter = SearchAdapter(myLocation = location)
        searchRecyclerViewHelper = RecyclerViewHelper(requireView().recyclerview_search, adapter)
        // A click records or clears the station uuid, prefills the name for stations, empties and
        // hides the search UI, then moves the camera to the item.
        adapter.onItemClicked().subscribeBy(
            onNext = { model ->
                if (model is SearchContract.StationViewModel) {
                    selectedStationUuid = model.uuid
                    requireView().edit_name.setText(model.name)
                } else {
                    selectedStationUuid = null
                }
                requireView().search_bar.setQuery("", false)
                requireView().edit_name.clearFocus()
                requireView().recyclerview_search.visibility = View.GONE
                requireView().text_search_empty.visibility = View.GONE
                goToStationOrAddress(model)
            }
        )

        // Only the last text seen after one quiet second reaches the search handler, so typing
        // quickly does not start a search per character.
        searchTextRelay
            .debounce(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeBy(onError = CreateViewErrorHandler,
                onNext = CreateViewSearchHandler(this, client))

        // Runs once with no results so the list and empty label start hidden while the query is
        // empty.
        updateView()
    }

    private fun goToStationOrAddress(model: SearchContract.CommonViewModel) {
        // Takes one map emission and animates to the item; coordinates is force-unwrapped, so a
        // clicked item without coordinates throws.
        mapRelay
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { googleMap ->
                animateLatLngZoom(googleMap, model.coordinates!!)
            })
    }

    private fun animateLatLngZoom(googleMap: GoogleMap, latLng: LatLng) {
        // The target zoom comes from max over the current zoom and CENTERED_STATION_ZOOM; when max
        // yields null the camera does not move.
        max(googleMap.cameraPosition.zoom, EditFavoriteFragment.CENTERED_STATION_ZOOM)?.let {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, it))
        }
    }

    private val nextStepImplemented = true
    /**
     * Marks the save step as loading; displayError resets it if the presenter reports a failure.
     */
    private val nextStepListener = View.OnClickListener {
        setNextStepIsLoading(true)

        var name = requireView().edit_name.text.toString()

        // A selected station wins over any address; the station favourite carries no address
        // object.
        val fav = if (selectedStationUuid != null) {
            Favorite(favoriteUid, 1, 0, name, selectedStationUuid, null)
        } else {
            var address: Favorite.Address? = null
            selectedAddress?.address?.let {
                val thoroughfare = it.thoroughfare
                // An empty name falls back to the street, so a blank name field with thoroughfare
                // "Rue X" saves the name "Rue X".
                if (name.isEmpty() && thoroughfare != null) {
                    name = thoroughfare
                }

                address = Favorite.Address(thoroughfare,
                    it.postalCode,
                    it.locality,
                    it.adminArea,
                    it.latitude.toString(),
                    it.longitude.toString(),
                    name)
            }
            // Without a geocoded address the address from the arguments is kept, so editing
            // without moving the map preserves the original place.
            Favorite(favoriteUid, 1, 0, name, null, address ?: favoriteAddress)
        }
        viewModel.addFavorite(fav)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_a_favorite, container, false)
    }

    override val paddingLeft: Int = 0

    override val paddingRight: Int = 0

    override val paddingTop: Int = 0

    override val paddingBot: Int = 0

    override fun getNextStepText(): String = getString(R.string.save)

    override fun isNextStepImplemented(): Boolean = nextStepImplemented

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    override val loadStations: Boolean = false

    override fun handleMarkerVisibilityOnMarkersLevel() {
        // no implementation
    }

    override fun handleMarkerVisibilityOnBlackDotsLevel() {
        // no implementation
    }

    /**
     * Opens on the favourite's own position when it has a longitude, otherwise on the saved camera
     * position; both use the stored zoom level.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val preferencesManager = PreferencesManager.getInstance()

        val cameraPosition = preferencesManager.loadMapCameraPosition()

        val coordinates = favoriteAddress
        if (coordinates != null && coordinates.longitude != null) {
            // Only the longitude was checked, so a stored address with a longitude but no latitude
            // throws here.
            val lat = coordinates.latitude!!.toDouble()
            val lng = coordinates.longitude!!.toDouble()

            googleMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(LatLng(lat, lng), preferencesManager.loadMapZoomLevel()))

            // An existing position is already a valid choice, so saving is allowed before any
            // camera move.
            setNextStepIsEnabled(true)
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, preferencesManager.loadMapZoomLevel()))
        }
    }

    override fun onCameraMoved(googleMap: GoogleMap) {
        with(googleMap.cameraPosition) {
            // Every camera move geocodes the new centre.
            reverseGeocoding(target.latitude, target.longitude)
        }
    }

    private fun reverseGeocoding(lat: Double, lng: Double) {
        // Disposes the running lookup so a slower earlier result cannot overwrite the hint for the
        // current position.
        geocodingDisposable?.run { if (!isDisposed) dispose() }

        geocodingDisposable = Single.create<String> { emitter ->
            var displayedAddress: String? = ""
            var previousLocationName = locationName

            try {
                val geocoder = Geocoder(context)
                val geocodedAddress = geocoder.getFromLocation(lat, lng, 1)

                if (geocodedAddress != null && !geocodedAddress.isEmpty()) {
                    val formattedAddress = FormattedAddress(geocodedAddress[0])
                    // Keeps the current selection when the new placemark is only a precise
                    // thoroughfare variant of it, so small camera moves do not replace the chosen
                    // address.
                    if (selectedAddress != null) {
                        if (!selectedAddress!!.isPreciseThoroughfareVariantOfPlacemark(formattedAddress)) {
                            selectedAddress = formattedAddress
                        }
                    } else {
                        selectedAddress = formattedAddress
                    }

                    // A selection with empty address lines is always replaced by the fresh result,
                    // so the hint never shows blank text while a placemark exists.
                    if (selectedAddress?.addressLines.equals("", ignoreCase = false)) {
                        selectedAddress = formattedAddress
                    }

                    displayedAddress = selectedAddress?.addressLines
                } else {
                    // No placemark at this position: the name and the selection are cleared, and
                    // the save listener then falls back to favoriteAddress.
                    previousLocationName = ""
                    locationName = ""
                    selectedAddress = null
                }
            } catch (e: Exception) {
                // The error goes to the subscriber when possible and to the global Rx handler
                // otherwise; the previous name is then restored.
                if (!emitter.isDisposed) {
                    if (!emitter.tryOnError(e)) {
                        RxJavaPlugins.onError(e)
                    }
                }
                displayedAddress = previousLocationName
            }

            // Line breaks become spaces, so "12 Rue X\nParis" is stored as "12 Rue X Paris".
            displayedAddress?.let { locationName = it.replace("\n", " ") }

            // The disposed check keeps a cancelled or already failed emitter from receiving
            // onSuccess.
            if (locationName != null && !emitter.isDisposed) {
                emitter.onSuccess(locationName!!)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { relateAddress ->
                    if (context != null && view != null) {
                        setSearchBarQuery(relateAddress)
                        setNextStepIsEnabled(true)
                    }
                },
                onError = ReverseGeocodingErrorHandler)
    }

    private fun setSearchBarQuery(query: String?) {
        // Sets the hint rather than the query, so the text stays empty and the query listener does
        // not start a search.
        requireView().search_bar.queryHint = query
        requireView().search_bar.onActionViewExpanded()
        requireView().search_bar.clearFocus()
    }

    override fun onMarkerClicked(googleMap: GoogleMap, marker: Marker?): Boolean = true
    override fun onMapClicked(googleMap: GoogleMap, point: LatLng) {}
    override fun onStationsObservedOnce(googleMap: GoogleMap,
                                        stations: ArrayList<StationsDao.CompleteStation>) {
    }

    override fun stationsFiltered(stations: List<StationsDao.CompleteStation>,
                                  calledBySearchFoundationFragment: Boolean
    ): List<StationsDao.CompleteStation> {
        // Returns an empty list, so no stations are kept whatever is passed in.
        return ArrayList()
    }

    override fun drawMarker(googleMap: GoogleMap, completeStation: StationsDao.CompleteStation, touched: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the saved state when no arguments were given; missing keys leave uid and
        // name empty and the address null.
        val arguments = arguments ?: savedInstanceState
        arguments?.run {
            favoriteUid = getString("EXTRAS_KEY_FAVORITE_UID") ?: ""
            name = getString("EXTRAS_KEY_FAVORITE_NAME") ?: ""
            val addressJson = getString("EXTRAS_KEY_FAVORITE_ADDRESS")
            favoriteAddress = addressJson?.let { Favorite.Address.fromJson(it) }
        }

        requireView().edit_name.setText(name)
        requireView().edit_name.clearFocus()

        requireView().edit_name.setOnClickListener(OnViewCreatedEditNameClick)
        requireView().edit_name.setOnEditorActionListener(OnViewCreatedEditorAction)

        // Saving stays disabled until onMapReady sees a stored position or reverse geocoding
        // succeeds.
        setNextStepIsEnabled(false)

        // Places must be initialised with the API key before createClient is called.
        Places.initialize(BaseApp.appContext(), getString(R.string.google_maps_key))
        val mPlacesClient = Places.createClient(view.context)

        setSearchBarQuery(favoriteAddress?.formatAddress())

        requireView().search_bar.setOnSearchClickListener(OnViewCreatedSearchClick)

        requireView().search_bar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting sends the query through the same debounced relay and returns false,
            // leaving the default submit handling to the view.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchTextRelay.accept(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text hides both the list and the empty label without searching.
                if (newText.isEmpty()) {
                    requireView().recyclerview_search.visibility = View.GONE
                    requireView().text_search_empty.visibility = View.GONE
                } else {
                    requireView().edit_name.clearFocus()
                    requireView().recyclerview_search.visibility = View.VISIBLE
                    requireView().text_search_empty.visibility = View.GONE
                    searchTextRelay.accept(newText)
                }
                return false
            }
        })

        requireView().fab_search_button.setOnClickListener {
            requireView().search_bar.setIconified(false)
        }

        val locationManager: MyLocationManager = MyLocationManager.getInstance()
        // createView runs with or without a location; the view check drops callbacks that arrive
        // after the view is gone.
        locationManager.getLocation(view.context,
            OnSuccessListener { location: Location? ->
                if (this@EditFavoriteFragment.view != null) {
                    createView(mPlacesClient, location)
                }
            },
            OnFailureListener {
                if (this@EditFavoriteFragment.view != null) {
                    createView(mPlacesClient)
                }
            })
    }

    internal fun updateView(stationResults: List<SearchContract.StationViewModel>? = null,
                            addressResults: ArrayList<SearchContract.AddressViewModel>? = null) {
        if (context != null) {

            // Mix stations and addresses
            val addressAndStations = ArrayList<SearchContract.CommonViewModel>()

            // Example: editing favourite "abc" shows only address results, while a new favourite
            // with empty uid lists stations first, then addresses.
            if (favoriteUid.isEmpty() && stationResults != null) {
                addressAndStations.addAll(stationResults)
            }

            addressResults?.let { addressAndStations.addAll(it) }

            val adapter = searchRecyclerViewHelper.adapter as SearchAdapter
            adapter.setResults(addressAndStations)

            when {
                // An empty query hides everything even when results arrived, since a late
                // debounced search may finish after the text was cleared.
                requireView().search_bar.query.isEmpty() -> {
                    requireView().recyclerview_search.visibility = View.GONE
                    requireView().text_search_empty.visibility = View.GONE
                }
                addressAndStations.size == 0 -> {
                    d("[Search] Update View - No result found")
                    requireView().recyclerview_search.visibility = View.GONE
                    requireView().text_search_empty.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                }
                else -> {
                    d("[Search] Update View - Found results: $addressAndStations")
                    requireView().recyclerview_search.visibility = View.VISIBLE
                    requireView().text_search_empty.visibility = View.GONE

                    // Non-empty results are handed to the adapter only after a further location
                    // lookup, through the success or failure handler.
                    MyLocationManager.getInstance().getLocation(context!!,
                        UpdateViewLocationSuccess(adapter, addressAndStations),
                        UpdateViewLocationFailure(adapter, addressAndStations))
                }
            }
        }
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        // Re-enables the save button so the user can retry after an error.
        setNextStepIsLoading(false)
    }

    override fun close() {
        // Closes the whole host activity, not just this fragment.
        activity?.finish()
    }

    override fun initPresenter(): EditFavoriteContract.Presenter {
        return EditFavoritePresenter()
    }
}
