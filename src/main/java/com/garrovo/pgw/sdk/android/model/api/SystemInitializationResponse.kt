/*
 * Holds a SystemInitialization that starts at its default value and is filled by serialization.
 * Its Parcelable form carries a single marker int and no field data, so a request rebuilt from a
 * parcel holds a new default initialization.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.model.SystemInitialization

import kotlinx.serialization.Serializable

@Serializable
class SystemInitializationResponse: BaseResponse {
    val initialization: SystemInitialization = SystemInitialization()

    constructor() : super() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads exactly this one int back, so the writer and reader must stay in
        // step.
        out.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SystemInitializationResponse> = object : Parcelable.Creator<SystemInitializationResponse> {
            override fun createFromParcel(parcel: Parcel): SystemInitializationResponse {
                parcel.readInt()
                return SystemInitializationResponse()
            }

            override fun newArray(size: Int): Array<SystemInitializationResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
