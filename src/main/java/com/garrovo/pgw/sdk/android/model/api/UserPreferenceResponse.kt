/*
 * Models an API response holding a payment token and user preference info, decoded with kotlinx
 * serialization on top of BaseResponse. The Parcelable methods only write and read one marker int,
 * so a copy rebuilt from a parcel carries default values rather than the decoded fields.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.UserPreferenceInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserPreferenceResponse : BaseResponse() {

    /**
     * Has a default, so kotlinx serialization treats the key as optional and leaves it empty when
     * absent.
     */
    val paymentToken: String = ""

    /**
     * Read from the JSON key "user"; a fresh default instance is used when the key is missing.
     */
    @SerialName("user")
    val info: UserPreferenceInfo = UserPreferenceInfo()

    override fun describeContents(): Int {
        return 0
    }

    // No state is written; the parcel only carries a marker value
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPreferenceResponse> = Creator()
    }

    class Creator : Parcelable.Creator<UserPreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): UserPreferenceResponse {
            // Consumes the marker int from writeToParcel so the parcel's read position stays
            // aligned.
            parcel.readInt()
            return UserPreferenceResponse()
        }

        override fun newArray(size: Int): Array<UserPreferenceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
