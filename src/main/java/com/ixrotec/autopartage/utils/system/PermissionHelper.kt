/*
 * Checks runtime permissions and requests them when they are missing. Each
 * "GrantedAndRequestIfNeeded" method returns true when granted. Otherwise it starts the request
 * and returns false, and the answer arrives later in onRequestPermissionsResult with the request
 * code. Activity overloads without a code use the fixed private codes; fragment overloads route
 * the answer to the fragment. requestExternalStoragePermissionsIfNeeded reverses the return
 * meaning.
 */
package com.ixrotec.autopartage.utils.system

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.fragment.app.Fragment

import androidx.core.content.ContextCompat

/**
 * Helpers for checking and requesting runtime permissions.
 */
object PermissionHelper {

    // Requests for the Activity only !
    private val REQUEST_PERMISSION_CONTACTS = 124
    /**
     * Codes the host activity must match in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSION_EXTERNAL_STORAGE = 123
    private val REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 125

    private fun checkSelfPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // The answer comes back to the activity's onRequestPermissionsResult.
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    private fun requestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        // Requesting through the fragment sends the answer to the fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(permissions, requestCode)
    }

    fun isContactPermissionGrantedAndRequestIfNeeded(activity: Activity): Boolean {
        return if (checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)) {
            true
        } else {
            requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_PERMISSION_CONTACTS)
            false
        }
    }

    fun isContactPermissionGrantedAndRequestIfNeeded(fragment: Fragment, requestCode: Int): Boolean {
        // A fragment not attached to a context gets false, and no request is made.
        if (fragment.context == null) {
            return false
        }
        return if (checkSelfPermission(fragment.context!!, Manifest.permission.READ_CONTACTS)) {
            true
        } else {
            requestPermissions(fragment, arrayOf(Manifest.permission.READ_CONTACTS), requestCode)
            false
        }
    }

    fun isGalleryPermissionGrantedAndRequestIfNeeded(activity: Activity): Boolean {
        // Whether access is granted depends only on write permission, but the request asks for
        // both read and write.
        return if (checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            true
        } else {
            requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_EXTERNAL_STORAGE
            )
            false
        }
    }

    fun isLocationPermissionGranted(context: Context): Boolean {
        return checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun isLocationPermissionGrantedAndRequestIfNeeded(activity: Activity): Boolean {
        // Only fine location counts as granted. If the user grants coarse location alone, later
        // calls still return false and ask again.
        return if (checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            true
        } else {
            requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_PERMISSION_ACCESS_FINE_LOCATION
            )
            false
        }
    }

    /**
     * Same as the overload above, but the caller chooses the request code.
     */
    fun isLocationPermissionGrantedAndRequestIfNeeded(activity: Activity, requestCode: Int): Boolean {
        return if (checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            true
        } else {
            requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                requestCode
            )
            false
        }
    }

    fun isLocationPermissionGrantedAndRequestIfNeeded(fragment: Fragment, requestCode: Int): Boolean {
        // A detached fragment gets false without a request.
        val context = fragment.context ?: return false
        return if (checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            true
        } else {
            requestPermissions(
                fragment,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                requestCode
            )
            false
        }
    }

    /**
     * Returns true when the storage permissions had to be requested.
     */
    fun requestExternalStoragePermissionsIfNeeded(activity: Activity, requestCode: Int): Boolean {
        // Returns false when write permission is already granted and true when a request was
        // started, the reverse of the methods above.
        return if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            false
        } else {
            requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                requestCode
            )
            true
        }
    }
}
