package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.helper.JSONHelper

import kotlinx.serialization.Serializable

import java.lang.reflect.InvocationTargetException

@Serializable
/**
 * Create customer token info request.
 * @property paymentToken String, optional - payment token, empty by default.
 **/
class CustomerTokenInfoRequest private constructor() : BaseRequest() {
    var paymentToken: String? = ""
        private set

    init {
        // A null token (e.g. from JSON) falls back to an empty string
        if (paymentToken == null) paymentToken = ""
    }

    /**
     * Constructor
     */
    constructor(paymentToken: String?) : this() {
        // A null argument keeps the empty-string default, so the token is never null after this
        // constructor.
        paymentToken?.let { this.paymentToken = it }
    }

    companion object {
        /**
         * Null or empty input is parsed as "{}"; the !! throws NullPointerException if JSONHelper
         * returns null.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InstantiationException::class,  NoSuchMethodException::class, InvocationTargetException::class)
        fun parse(json: String? = "{}") : CustomerTokenInfoRequest =
            JSONHelper.fromJson(if (json.isNullOrEmpty()) "{}" else json, CustomerTokenInfoRequest::class.java)!!

        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTokenInfoRequest> =
            object : Parcelable.Creator<CustomerTokenInfoRequest> {
                override fun createFromParcel(source: Parcel): CustomerTokenInfoRequest {
                    // Consumes the single marker int from writeToParcel; paymentToken is not in
                    // the parcel, so the result holds the empty default.
                    source.readInt()
                    return CustomerTokenInfoRequest()
                }

                override fun newArray(size: Int): Array<CustomerTokenInfoRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return always zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single marker value to the parcel.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Must match createFromParcel, which reads exactly one int.
        dest.writeInt(1)
    }
}
