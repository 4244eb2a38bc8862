/*
 * Holds a minimum and maximum amount decoded from the JSON keys min and max. Private mutable
 * backing fields sit behind read-only getters, and each value is 0.0 when its key is absent.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AmountValidation() : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AmountValidation> {
            override fun createFromParcel(parcel: Parcel): AmountValidation {
                // Consumes the marker int only; min and max are not in the parcel, so the rebuilt
                // object has 0.0 for both.
                parcel.readInt()
                return AmountValidation()
            }
            override fun newArray(size: Int): Array<AmountValidation?> {
                return arrayOfNulls(size)
            }
        }
    }

    @SerialName("min")
    private var _min: Double = 0.0
    val min get() = _min
    @SerialName("max")
    private var _max: Double = 0.0
    val max get() = _max

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
