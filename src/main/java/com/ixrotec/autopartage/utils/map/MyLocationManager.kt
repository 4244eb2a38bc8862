package com.ixrotec.autopartage.utils.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.ixrotec.autopartage.utils.debug.HackConfig
import com.ixrotec.autopartage.utils.system.PermissionHelper

/**
 * The user's location, from the system location service: the last fix it knows, kept fresh by
 * updates while a map screen is shown. Every location goes through HackConfig.fakeLocation.
 */
class MyLocationManager private constructor() {

    private var lastLocation: Location? = null
    private var locationManager: LocationManager? = null
    private var connected = false
    private val locationListener = LocationListener { location -> lastLocation = location }

    companion object {
        private const val UPDATE_INTERVAL_MS = 10_000L
        private const val UPDATE_DISTANCE_M = 10f

        private val instance = MyLocationManager()

        @JvmStatic
        fun getInstance(): MyLocationManager = instance
    }

    private fun systemService(context: Context): LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isLocationProviderEnabled(context: Context): Boolean {
        val manager = systemService(context)
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Opens the system location settings; the activity gets requestCode back.
     */
    fun askUserToActivateLocationProvider(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }

    /**
     * Hands the intent of the app's system settings, where the location permission is granted.
     */
    fun askUserToActivateLocationFromSettings(context: Context, startActivity: (Intent) -> Any?) {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    /**
     * The latest location, or null without permission or fix.
     */
    fun getLocation(context: Context, onLocation: (Location?) -> Unit) {
        onLocation(currentLocation(context))
    }

    fun getLocation(context: Context, onSuccess: OnSuccessListener<Location>, onFailure: OnFailureListener) {
        val location = currentLocation(context)
        if (location != null) {
            onSuccess.onSuccess(location)
        } else {
            onFailure.onFailure(IllegalStateException("No location available"))
        }
    }

    @SuppressLint("MissingPermission")
    private fun currentLocation(context: Context): Location? {
        if (!PermissionHelper.isLocationPermissionGranted(context)) {
            return null
        }
        val manager = systemService(context)
        val location = lastLocation
                ?: manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        return location?.let { HackConfig.fakeLocation(it) }
    }

    /**
     * Starts the updates while connected, with the permission and an enabled provider.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdatesIfPossible(context: Context?) {
        if (context == null || !connected || locationManager != null ||
                !PermissionHelper.isLocationPermissionGranted(context) || !isLocationProviderEnabled(context)) {
            return
        }
        val manager = systemService(context)
        val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, locationListener, Looper.getMainLooper())
        locationManager = manager
    }

    fun stopLocationUpdatesIfPossible() {
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }

    /**
     * The system service needs no client: connecting only allows the updates to start.
     */
    fun connectToGoogleApiClient() {
        connected = true
    }

    fun disconnectedFromGoogleApiClient() {
        connected = false
        stopLocationUpdatesIfPossible()
    }
}
