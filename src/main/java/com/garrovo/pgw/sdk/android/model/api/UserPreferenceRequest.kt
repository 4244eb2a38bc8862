/*
 * Wraps a payment token for a request that extends BaseRequest; the token can be changed only
 * inside the class. Instances come from the public constructor, from the companion's parse, which
 * hands JSON to JSONHelper, or from the Parcelable creator. The parcel holds only an int marker,
 * so unparceling gives the empty default token.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.helper.JSONHelper

import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.Serializable

@Serializable
class UserPreferenceRequest private constructor() : BaseRequest(), Parcelable {
    var paymentToken: String? = ""
        private set

    // A null token from deserialization falls back to an empty one
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    /**
     * A null argument leaves the token at its empty default.
     */
    constructor(payment_token: String?) : this() {
        if (payment_token != null) {
            paymentToken = payment_token
        }
    }

    /* Parcelable part */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserPreferenceRequest> =
            object : Parcelable.Creator<UserPreferenceRequest> {
                override fun createFromParcel(parcel: Parcel): UserPreferenceRequest {
                    parcel.readInt()
                    return UserPreferenceRequest()
                }

                override fun newArray(size: Int): Array<UserPreferenceRequest?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Null or empty input is replaced by "{}", so parse("") parses "{}" and returns an
         * instance with the empty default token; the default argument applies only to Kotlin
         * callers that omit it.
         */
        fun parse(jsonStr: String? = "{}"): UserPreferenceRequest {
            var jsonStr = jsonStr
            if (jsonStr == null || jsonStr.isEmpty()) {
                jsonStr = "{}"
            }
            return JSONHelper.fromJson(jsonStr, UserPreferenceRequest::class.java)
        }
    }
}
