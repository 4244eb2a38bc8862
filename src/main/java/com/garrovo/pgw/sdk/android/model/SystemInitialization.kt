/*
 * Carries the list of locales decoded from the locale key by kotlinx.serialization, and the list
 * is empty when the key is absent. Parcelling writes one marker int, and the creator returns a new
 * instance, so the list is empty after unparcelling.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SystemInitialization() : Parcelable {
    @SerialName("locale")
    private val locales: ArrayList<SystemLocale> = arrayListOf()

    /**
     * Returns the field itself rather than a copy, so any change a caller makes to the list shows
     * up in this object.
     */
    fun getLocales(): ArrayList<SystemLocale> {
        return locales
    }

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemInitialization> = object : Parcelable.Creator<SystemInitialization> {
            override fun createFromParcel(parcel: Parcel): SystemInitialization {
                parcel.readInt()
                return SystemInitialization()
            }

            override fun newArray(size: Int): Array<SystemInitialization?> {
                return arrayOfNulls(size)
            }
        }
    }
}
