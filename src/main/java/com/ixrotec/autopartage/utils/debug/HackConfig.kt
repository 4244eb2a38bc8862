/*
 * Supplies substitute positions read from resources for debugging. On every call, each location
 * method reads boolean flags and latitude/longitude strings through BaseApp resources. The
 * marketing coordinates take priority over the regular hack coordinates whenever the marketing
 * flag is on. The sign-up and sign-in prefill methods take form fields and do nothing with them.
 */
package com.ixrotec.autopartage.utils.debug

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.component.FormField

object HackConfig {

    fun fakeLocation(): LatLng {
        return if (BaseApp.resources().getBoolean(R.bool.hack_position_marketing_enabled)) {
            LatLng(BaseApp.resources().getString(R.string.hack_position_marketing_lat).toDouble(),
                    BaseApp.resources().getString(R.string.hack_position_marketing_lng).toDouble())
        } else {
            LatLng(BaseApp.resources().getString(R.string.hack_position_lat).toDouble(),
                    BaseApp.resources().getString(R.string.hack_position_lng).toDouble())
        }
    }

    /**
     * Changes the passed location in place and returns that same object. If neither flag is set,
     * it comes back unchanged. If both flags are set, the marketing branch wins.
     */
    fun fakeLocation(location: Location): Location {
        if (BaseApp.resources().getBoolean(R.bool.hack_position_marketing_enabled)) {
            // Copying first keeps the source's other fields, such as time, accuracy and provider,
            // so the later set() changes only latitude and longitude.
            val newPosition = Location(location)
            newPosition.latitude = BaseApp.resources().getString(R.string.hack_position_marketing_lat).toDouble()
            newPosition.longitude = BaseApp.resources().getString(R.string.hack_position_marketing_lng).toDouble()
            location.set(newPosition)
        } else if (BaseApp.resources().getBoolean(R.bool.hack_position_enabled)) {
            val newPosition = Location(location)
            newPosition.latitude = BaseApp.resources().getString(R.string.hack_position_lat).toDouble()
            newPosition.longitude = BaseApp.resources().getString(R.string.hack_position_lng).toDouble()
            location.set(newPosition)
        }
        return location
    }

    fun preFillSignUp(fieldFirstName: FormField, fieldLastName: FormField, fieldEmail: FormField, fieldPassword: FormField) {
    }

    fun preFillSignIn(fieldEmail: FormField, fieldPassword: FormField) {
    }
}
