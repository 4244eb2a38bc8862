/*
 * Hosts a Google MapView for subclass fragments, forwards the fragment lifecycle to it, and
 * publishes the ready GoogleMap through mapRelay so that calls made before the map exists wait for
 * it. The my-location flow starts in moveToMyLocation. It checks the location provider, whose
 * answer comes back in onActivityResult, then the location permission, whose answer comes back in
 * onRequestPermissionsResult. Both handlers call moveToMyLocation again once the user agrees. With
 * a location in hand, it moves the camera and updates a custom blue-dot marker, and that marker
 * redraws the walking-distance circle. Subclasses supply the four paddings and may override the
 * search-button listener and the camera mode.
 */
package com.ixrotec.autopartage.ui.base.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.SphericalUtil
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.nextstep.NextStepFragment
import com.ixrotec.autopartage.utils.map.MyLocationManager
import com.ixrotec.autopartage.utils.system.PermissionHelper
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Generic over the view and presenter contract of NextStepFragment; subclasses inherit the map
 * setup and the my-location behaviour unchanged.
 */
abstract class BaseMapFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> : NextStepFragment<V, P>() {

    /**
     * Read through myLocationResult inside moveToMyLocation to pick the camera move after a
     * location arrives.
     */
    enum class MyLocationPosition {
        // Moves to a location between the closest stations and the user's location
        BETWEEN_MY_LOCATION_AND_STATIONS,
        // Moves exactly to the user's location
        EXACTLY_MY_LOCATION
    }

    /**
     * App-drawn marker used instead of the built-in location layer; onViewCreated resets it to
     * null whenever a new GoogleMap is delivered.
     */
    private var currentLocationMarker: Marker? = null
    /**
     * Accuracy in metres of the last location given to updateMyLocationBlueDot. It starts at 0,
     * and moveToMyLocation reads it to pick zoom 13 or 12.
     */
    private var currentLocationAccuracy: Float = 0f
    /**
     * Drawn, replaced and removed together with isochronCircle by drawIsochronCircle.
     */
    private var walkMarker: Marker? = null
    private var isochronCircle: Circle? = null

    /**
     * A BehaviorRelay replays the latest map to each new subscriber, so take(1) subscribers get
     * the current map at once or wait until getMapAsync delivers one.
     */
    var mapRelay: BehaviorRelay<GoogleMap> = BehaviorRelay.create()

    /**
     * When a subclass returns non-null, onViewCreated shows the search button and attaches this
     * listener.
     */
    open val searchButtonClickListener: View.OnClickListener? = null

    /**
     * Subclasses override this to choose between a fixed zoom on the user and a bounds fit that
     * includes stations.
     */
    open val myLocationResult = MyLocationPosition.EXACTLY_MY_LOCATION

    /**
     * No-op listener returned by getNextStepListener, matching isNextStepImplemented returning
     * false.
     */
    private val nextStepListener = View.OnClickListener { }

    /**
     * Pixel paddings used by getNewCenterLatLng to shift points and by updateMapPadding for three
     * of the map's four sides.
     */
    abstract val paddingLeft: Int
    abstract val paddingTop: Int
    abstract val paddingRight: Int
    abstract val paddingBot: Int

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var currentLocationDisposable: Disposable

    companion object {
        /**
         * Passed to askUserToActivateLocationProvider and matched in onActivityResult to retry the
         * location move.
         */
        const val REQUEST_CODE_MY_LOCATION_PROVIDER = 64

        /**
         * Passed to the permission request and matched in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_MY_LOCATION_PERMISSION_RESULT = 100

        private const val DEBUG_LOG = true
    }

    /**
     * Fits the bounds inside a box the size of the whole screen, with a 32 px margin, and animates
     * to it. Any exception from building or running the update is printed and the camera stays
     * put. The optional callback receives the animation's finish or cancel.
     */
    fun moveToBounds(map: GoogleMap, bounds: LatLngBounds,
                     callBack: GoogleMap.CancelableCallback? = null) {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        try {
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, widthPixels, heightPixels, 32)
            map.animateCamera(cameraUpdate, callBack)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    internal fun debugLogMoveToMyLocation(message: String) {
        if (DEBUG_LOG) {
            Timber.d("[My Location] $message")
        }
    }

    /**
     * Builds the smallest lat/lng box holding the user and every station from the first station
     * emission, then fits the camera to it. A zoomCustom of -1 keeps the fitted zoom, and any
     * other value is applied once the fit animation finishes.
     */
    internal fun moveToLocBetweenUserAndClosestStations(map: GoogleMap, lastLocation: Location,
                                                        zoomCustom: Int) {
        // take(1) uses only the current station list, so later station updates do not move the
        // camera again.
        StationDataManager.observeStations().take(1).subscribeBy { stations ->
            try {
                // Seeding the box with the user's position keeps the user inside it; with no
                // stations the box shrinks to that single point.
                var minLat = lastLocation.latitude
                var maxLat = lastLocation.latitude
                var minLong = lastLocation.longitude
                var maxLong = lastLocation.longitude

                // Example: user at (45.0, 5.0) and stations at (45.1, 4.9) and (44.95, 5.2) give
                // southwest (44.95, 4.9) and northeast (45.1, 5.2). Each station model here must
                // hold a non-null station, or !! throws.
                stations.forEach { stationModel ->
                    if (stationModel.station!!.coordinate.latitude < minLat) {
                        minLat = stationModel.station!!.coordinate.latitude
                    }
                    if (stationModel.station!!.coordinate.latitude > maxLat) {
                        maxLat = stationModel.station!!.coordinate.latitude
                    }
                    if (stationModel.station!!.coordinate.longitude < minLong) {
                        minLong = stationModel.station!!.coordinate.longitude
                    }
                    if (stationModel.station!!.coordinate.longitude > maxLong) {
                        maxLong = stationModel.station!!.coordinate.longitude
                    }
                }

                val latLngBounds = LatLngBounds(LatLng(minLat, minLong), LatLng(maxLat, maxLong))
                if (zoomCustom == -1) {
                    moveToBounds(map, latLngBounds)
                } else {
                    moveToBounds(map, latLngBounds, object :
                            GoogleMap.CancelableCallback {
                        // Runs only on onFinish; a cancelled animation leaves the fitted zoom in
                        // place because onCancel does nothing.
                        override fun onFinish() {
                            map.moveCamera(CameraUpdateFactory.zoomTo(zoomCustom.toFloat()))
                        }

                        override fun onCancel() {}
                    })
                }

            } catch (ex: SecurityException) {
                Timber.e(ex, "Error in moveCamera when trying to move to location")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setPaddingMapAbsolute(left: Int, top: Int, right: Int, bottom: Int) {
        // Waits for the map through the relay, so padding asked for before the map is ready is
        // applied once it arrives.
        mapRelay.take(1).subscribeBy { googleMap ->
            googleMap.setPadding(left, top, right, bottom)
        }
    }

    /**
     * The map's UI settings and my-location button, also applied when the map is set up.
     */
    fun initUISettings(googleMap: GoogleMap) = setUpMap(googleMap)

    @SuppressLint("MissingPermission")
    private fun setUpMap(googleMap: GoogleMap) {
        // Turns off the built-in location layer and its button; the custom blue-dot marker and the
        // floating action button take their place.
        googleMap.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            isCompassEnabled = false
            googleMap.isMyLocationEnabled = false
            isIndoorLevelPickerEnabled = false
        }
        // Routes clicks on the built-in my-location button to the same flow as the floating action
        // button.
        googleMap.setOnMyLocationButtonClickListener { moveToMyLocation() }
    }

    @SuppressLint("MissingPermission")
    internal fun updateMyLocationBlueDot(map: GoogleMap, location: Location) {
        val oldLatLng = currentLocationMarker?.position
        val newLatLng = LatLng(location.latitude, location.longitude)
        if (currentLocationMarker != null) {
            currentLocationMarker!!.position = newLatLng
        } else {
            val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_blue_dot_16)
            currentLocationMarker = map.addMarker(MarkerOptions()
                    .icon(bitmapDescriptor)
                    .position(newLatLng)
                    .anchor(0.5f, 0.5f))
        }
        currentLocationAccuracy = location.accuracy
        Timber.d("updateMyLocationBluedot: $location | $currentLocationAccuracy")
        if (isochronCircle != null && oldLatLng != newLatLng) {
            drawIsochronCircle(map)
        }
    }

    /**
     * Draws a 300 m circle around the blue dot and a walk marker 300 m due north of it, which lies
     * on the circle's top edge. Drawing is skipped when the circle is already centred on the dot
     * and the camera zoom equals the zoom stored in PreferencesManager. Below the configured zoom
     * threshold both shapes are removed instead.
     */
    fun drawIsochronCircle(map: GoogleMap) {
        if (isochronCircle != null &&
                isochronCircle!!.center == currentLocationMarker?.position &&
                PreferencesManager.getInstance().loadMapZoomLevel() == map.cameraPosition.zoom) {
            return
        }
        if (map.cameraPosition.zoom < ConfigDataManager.mapZoomThreshold) {
            isochronCircle?.remove()
            walkMarker?.remove()
            return
        }

        // Without an attached context nothing is drawn or removed.
        context?.let { context ->
            val position = currentLocationMarker?.position
            val lat = position?.latitude
            val lng = position?.longitude

            if (lat != null && lng != null) {
                // A heading of 0.0 degrees points north. The 0.5/1.0 anchor places the icon's
                // bottom centre on the circle's edge.
                val walkMarkerPosition =
                        SphericalUtil.computeOffset(LatLng(lat, lng),
                                300.0,
                                0.0)

                val markerPoints = MarkerOptions()
                        .position(walkMarkerPosition)
                        .icon(StationMarkerDrawableFactory.getWalkMarker(context))
                        .anchor(0.5f, 1.0f)

                // The old shapes are removed before new ones are added, so redraws never stack
                // duplicate circles or markers.
                walkMarker?.remove()
                isochronCircle?.remove()

                walkMarker = map.addMarker(markerPoints)

                val circleOptions = CircleOptions()
                        .center(LatLng(lat, lng))
                        .radius(300.0)
                        .strokeWidth(25f)
                        .strokeColor(ContextCompat.getColor(context, R.color.isochron_circle_color))

                isochronCircle = map.addCircle(circleOptions)
            } else {
                isochronCircle?.remove()
                walkMarker?.remove()
            }
        }
    }


    /**
     * The return value says whether the request was handled. It is false when there is no context,
     * or when askPermissions is false and the provider is off or permission is missing. It is true
     * when a provider or permission prompt was shown, or a location fetch was started. With
     * askPermissions false, no prompt is ever shown.
     */
    @SuppressLint("MissingPermission")
    fun moveToMyLocation(animation: Boolean = false,
                         askPermissions: Boolean = true): Boolean = context?.let { context ->
        if (!MyLocationManager.getInstance().isLocationProviderEnabled(context)) {
            debugLogMoveToMyLocation("1. Provider is disabled")
            if (!askPermissions) {
                return false
            }
            // The user's answer arrives in onActivityResult, which calls this method again on
            // RESULT_OK.
            activity?.let {
                MyLocationManager.getInstance().askUserToActivateLocationProvider(
                        it,
                        REQUEST_CODE_MY_LOCATION_PROVIDER)
            }

            return true
        }
        debugLogMoveToMyLocation("1. Provider is enabled")

        if (!askPermissions && !PermissionHelper.isLocationPermissionGranted(context)) {
            debugLogMoveToMyLocation("2. Permissions are disabled, don't ask")
            return false
        }
        // Requests the permission when it is missing; the answer arrives in
        // onRequestPermissionsResult, and true is returned meanwhile.
        if (!PermissionHelper.isLocationPermissionGrantedAndRequestIfNeeded(this,
                        REQUEST_CODE_MY_LOCATION_PERMISSION_RESULT)) {
            debugLogMoveToMyLocation("2. Permissions are disabled")
            return true
        }
        debugLogMoveToMyLocation("2. Permissions are enabled")


        // The location arrives asynchronously and then waits for the map through the relay. A null
        // location changes nothing.
        MyLocationManager.getInstance().getLocation(context, { lastLocation ->
            mapRelay.take(1).subscribeBy { map ->
                if (lastLocation != null) {
                    when (myLocationResult) {
                        MyLocationPosition.BETWEEN_MY_LOCATION_AND_STATIONS -> {
                            // In this mode the camera moves only while zoomed out below the
                            // threshold; otherwise only the blue dot is updated.
                            if (map.cameraPosition.zoom < ConfigDataManager.mapZoomThreshold) {
                                // Reads the accuracy stored by the previous
                                // updateMyLocationBlueDot call, since this fix is stored only
                                // afterwards. For example, a previous accuracy of 500 gives zoom
                                // 12, and the initial 0 gives 13.
                                val zoomCustom = if (currentLocationAccuracy < 350) 13 else 13 - 1
                                moveToLocBetweenUserAndClosestStations(map, lastLocation,
                                        zoomCustom)
                            }
                        }
                        MyLocationPosition.EXACTLY_MY_LOCATION -> {
                            val zoom = 13
                            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                    LatLng(lastLocation.latitude, lastLocation.longitude),
                                    zoom.toFloat())
                            if (animation) {
                                map.animateCamera(cameraUpdate)
                            } else {
                                map.moveCamera(cameraUpdate)
                            }
                        }
                    }
                    // Runs after the camera update is issued, so the marker and circle follow
                    // whichever mode was used.
                    updateMyLocationBlueDot(map, lastLocation)
                }
            }
        })
        // Returns true as soon as the fetch starts, before any location has arrived.
        true
    } ?: false

    /**
     * Empty text paired with isNextStepImplemented returning false below.
     */
    override fun getNextStepText(): String? {
        return ""
    }

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    override fun isNextStepImplemented() = false


    @SuppressLint("MissingPermission", "CheckResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_MY_LOCATION_PERMISSION_RESULT -> {
                // Only the first permission in the result is inspected, and only when it is coarse
                // or fine location.
                if (grantResults.isNotEmpty() &&
                        (Manifest.permission.ACCESS_COARSE_LOCATION == permissions[0] ||
                                Manifest.permission.ACCESS_FINE_LOCATION == permissions[0])) {

                    // On a grant the whole flow runs again, now passing the permission check.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        moveToMyLocation()
                    } else {
                        // We do not have permission to ask
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity as Activity, permissions[0])) {
                        // Check if user ever checked "never ask again" before
                            if (!PreferencesManager.getInstance()
                                            .loadIsLocationNeverAskAgainChecked()) {

                                PreferencesManager.getInstance().saveIsLocationNeverAskAgainChecked(
                                        true)
                            } else {
                                context?.let { context ->
                                    MyLocationManager.getInstance()
                                            .askUserToActivateLocationFromSettings(context) { i ->
                                                startActivity(i)
                                                null
                                            }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_MY_LOCATION_PROVIDER -> {
                // Retries the move only when the user turned the provider on; other request codes
                // go to the superclass.
                if (resultCode == Activity.RESULT_OK) {
                    Timber.d("[My Location] User accepted to enabled provider")
                    moveToMyLocation()
                } else {
                    Timber.d("[My Location] User refused to enabled provider")
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * A MapView needs its host's lifecycle calls forwarded, starting with onCreate here, before
     * getMapAsync can deliver a map.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MapView>(R.id.google_map)
                .onCreate(savedInstanceState)
        view.findViewById<MapView>(R.id.google_map)
                .getMapAsync { googleMap ->
                    currentLocationMarker = null
                    mapRelay.accept(googleMap)
                    setUpMap(googleMap)
                }

        view.findViewById<FloatingActionButton>(R.id.fab_my_location_button)
                .setOnClickListener { moveToMyLocation() }
        // The search button is shown and wired only when a subclass supplies a listener.
        if (searchButtonClickListener != null) {
            view.findViewById<FloatingActionButton>(R.id.fab_search_button)
                    .show()
            view.findViewById<FloatingActionButton>(R.id.fab_search_button)
                    .setOnClickListener(searchButtonClickListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Location updates follow resume and pause, while the API client connection follows start
        // and stop.
        view?.findViewById<MapView>(R.id.google_map)?.onResume()
        MyLocationManager.getInstance().startLocationUpdatesIfPossible(context)
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.google_map)?.onPause()
        MyLocationManager.getInstance().stopLocationUpdatesIfPossible()
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.google_map)?.onStart()
        MyLocationManager.getInstance().connectToGoogleApiClient()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.google_map)?.onStop()
        MyLocationManager.getInstance().disconnectedFromGoogleApiClient()
    }

    override fun onDestroyView() {
        // The MapView is destroyed before super.onDestroyView, while the fragment's view can still
        // be found.
        view?.findViewById<MapView>(R.id.google_map)?.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.google_map)?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<MapView>(R.id.google_map)?.onSaveInstanceState(outState)
    }

    /**
     * Shifts the selected point's screen position by the padding differences and converts the
     * result back to a LatLng. Example: paddingLeft 40, paddingRight 240 and a point at screen x
     * 500 give x 700; with the flag false the offset is 0.
     */
    fun getNewCenterLatLng(map: GoogleMap, latLngSelected: LatLng, shouldConsiderLeftRightPadding:
                           Boolean, shouldConsiderTopBotPadding: Boolean): LatLng {
        val longX = if (shouldConsiderLeftRightPadding) (0 - paddingLeft + paddingRight) else 0
        val yLat = if (shouldConsiderTopBotPadding) (0 - paddingTop + paddingBot) else 0
        val pts = map.projection.toScreenLocation(latLngSelected)
        val pointNew = Point()
        pointNew.x = longX + pts.x
        pointNew.y = yLat + pts.y
        return map.projection.fromScreenLocation(pointNew)
    }

    /**
     * Left, top and right come from the subclass paddings, and the bottom is capped at the screen
     * height. For example, 3000 on a 2400 px tall screen becomes 2400. Without a context nothing
     * is applied, because resources would throw.
     */
    fun updateMapPadding(bottomPadding: Int) {
        if (context != null) {
            val left = paddingLeft
            val top = paddingTop
            val right = paddingRight
            val bottom = if (bottomPadding < resources.displayMetrics.heightPixels) bottomPadding else resources.displayMetrics.heightPixels
            setPaddingMapAbsolute(left,top,right,bottom)
        }
    }
}
