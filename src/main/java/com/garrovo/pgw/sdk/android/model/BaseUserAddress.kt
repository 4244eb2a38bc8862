/*
 * Sealed, serializable, parcelable base holding seven address strings for its subclasses. Though
 * each property is typed nullable, its setter ignores a null assignment, so a getter returns the
 * last non-null value assigned, or the initial value if none was.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseUserAddress() : Parcelable {
    // Setters ignore null and keep the current value.
    var address1: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var address2: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var address3: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var city: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var state: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var postalCode: String? = ""
        set(s) {
            if (s != null) field = s
        }

    var countryCode: String? = ""
        set(s) {
            if (s != null) field = s
        }
}
