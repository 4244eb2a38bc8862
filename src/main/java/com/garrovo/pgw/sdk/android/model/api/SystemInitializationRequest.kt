/*
 * Request model with no fields of its own beyond BaseRequest; it is built from JSON through parse
 * and parcelled as a single marker int, which the Creator answers with a fresh default instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.lang.reflect.InvocationTargetException
import kotlinx.serialization.Serializable

@Serializable
class SystemInitializationRequest : BaseRequest(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the content is not carried over.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemInitializationRequest> = SystemInitializationRequest.Creator()

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        fun parse(json : String? = "{}") : SystemInitializationRequest {
            return JSONHelper.fromJson(json.takeIf { !it.isNullOrEmpty() } ?: "{}", SystemInitializationRequest ::class.java)
        }
    }

    class Creator : Parcelable.Creator<SystemInitializationRequest> {
        override fun createFromParcel(parcel: Parcel): SystemInitializationRequest {
            parcel.readInt()
            return SystemInitializationRequest()
        }

        override fun newArray(size: Int): Array<SystemInitializationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
