/*
 * Models one locale entry with code, name and iconUrl strings. kotlinx.serialization decodes each
 * of them, and each defaults to empty when its key is missing. Parcelling writes a single marker
 * int, and the creator builds a default instance, so all three strings come back empty.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SystemLocale() : Parcelable {
    @SerialName("code")
    private val code: String = ""

    @SerialName("name")
    private val name: String = ""

    @SerialName("iconUrl")
    private val iconUrl: String = ""

    fun getCode(): String {
        return code
    }

    fun getName(): String {
        return name
    }

    fun getIconUrl(): String {
        return iconUrl
    }

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemLocale> = object : Parcelable.Creator<SystemLocale> {
            override fun createFromParcel(parcel: Parcel): SystemLocale {
                parcel.readInt()
                return SystemLocale()
            }

            override fun newArray(size: Int): Array<SystemLocale?> {
                return arrayOfNulls(size)
            }
        }
    }
}
