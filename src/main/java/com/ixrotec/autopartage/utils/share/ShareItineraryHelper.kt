/*
 * Builds a system chooser for getting to a location. The main target is a Google Maps navigation
 * intent, and Waze plus an in-app "copy address" entry are added as extra choices. The for-result
 * variant also adds a "show on map" entry handled by ShowTheMapActivity, which sends the station
 * id back to the given fragment under REQUEST_CODE_PICK. formatItinerary builds the matching text
 * label.
 */
package com.ixrotec.autopartage.utils.share

import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ixrotec.autopartage.R

object ShareItineraryHelper {
    /**
     * Request code the calling fragment compares in onActivityResult to recognise the station id
     * sent back by ShowTheMapActivity.
     */
    const val REQUEST_CODE_PICK = 170

    fun shareItinerary(context: Context, formattedAddress: String?, latitude: String?, longitude: String?) {
        val navigationIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        // setPackage limits the intent to the maps app, so the chooser offers no other map
        // handlers for it.
        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri).setPackage("com.google.android.apps.maps")
        val wazeIntentUri = Uri.parse("waze://?ll=$latitude, $longitude&navigate=yes")
        val wazeIntent = Intent(Intent.ACTION_VIEW, wazeIntentUri).setPackage("com.waze")
        val shareToClipboardIntent = Intent(context, ShareToClipboardActivity::class.java)
            .putExtra(Intent.EXTRA_TEXT, formattedAddress)

        // LabeledIntent gives this app's own clipboard activity a custom label and icon in the
        // chooser list.
        val extraMapIntent = LabeledIntent(
            shareToClipboardIntent,
            context.packageName,
            context.getString(R.string.copy_address),
            R.drawable.ic_content_copy_black_24dp
        )
        // The address is the chooser title when present; otherwise the generic itinerary string is
        // used.
        Intent.createChooser(
            mapIntent,
            formattedAddress ?: context.getString(R.string.itinerary)
        ).let {
            // EXTRA_INITIAL_INTENTS lists these entries alongside the maps target, so Waze and
            // copy-address appear as separate choices.
            it.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(wazeIntent, extraMapIntent))
            context.startActivity(it)
        }
    }

    fun shareItineraryForResult(
        fragment: Fragment,
        context: Context,
        formattedAddress: String?,
        latitude: String?,
        longitude: String?,
        stationId: String
    ) {
        val navigationIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri).setPackage("com.google.android.apps.maps")
        val wazeIntentUri = Uri.parse("waze://?ll=$latitude, $longitude&navigate=yes")
        val wazeIntent = Intent(Intent.ACTION_VIEW, wazeIntentUri).setPackage("com.waze")
        val shareToClipboardIntent = Intent(context, ShareToClipboardActivity::class.java)
            .putExtra(Intent.EXTRA_TEXT, formattedAddress)
        val extraMapIntent = LabeledIntent(
            shareToClipboardIntent,
            context.packageName,
            context.getString(R.string.copy_address),
            R.drawable.ic_content_copy_black_24dp
        )

        // The station id travels as EXTRA_TEXT and is echoed back unchanged as the activity
        // result.
        val showTheMapActivityIntent = Intent(context, ShowTheMapActivity::class.java)
            .putExtra(Intent.EXTRA_TEXT, stationId)
        val showTheMapIntent = LabeledIntent(
            showTheMapActivityIntent,
            context.packageName,
            context.getString(R.string.show_on_map),
            R.drawable.ic_directions_black_24dp
        )
        Intent.createChooser(
            mapIntent,
            formattedAddress ?: context.getString(R.string.itinerary)
        ).also {
            it.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                arrayOf(wazeIntent, extraMapIntent, showTheMapIntent)
            )
            // Starting from the fragment sends the result to that fragment's onActivityResult, not
            // to its host activity.
            fragment.startActivityForResult(it, REQUEST_CODE_PICK)
        }
    }

    /**
     * Appends the interpunct and the distance only when the distance is non-empty. For example,
     * distance "2 km" gives itinerary + interpunct + "2 km", and an empty distance gives the
     * itinerary string alone.
     */
    fun formatItinerary(context: Context, walkTime: String = "", distance: String = ""): String {
        val itineraryBuilder = StringBuilder(context.getString(R.string.itinerary))
        if (distance.isNotEmpty()) {
            itineraryBuilder.append(context.getString(R.string.interpunct_character))
                .append(distance)
        }

        return itineraryBuilder.toString()
    }
}
