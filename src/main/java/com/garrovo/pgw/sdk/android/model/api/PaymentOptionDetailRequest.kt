/*
 * Builds the request for a payment option detail lookup, either from a token via the public
 * constructor or by decoding JSON through JSONHelper in parse. Assignments through every property
 * setter never store null: strings fall back to an empty string and filter to a new InfoFilter.
 * Parceling carries only a marker int, so a request rebuilt from a parcel holds defaults, not the
 * original values.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.model.InfoFilter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.lang.reflect.InvocationTargetException

@Serializable
class PaymentOptionDetailRequest private constructor() : BaseRequest(), Parcelable {
    // Setters fall back to the default value when given null
    @SerialName("paymentToken")
    var paymentToken: String? = ""
        /**
         * The internal setter means code outside this module supplies the token only through the
         * constructor or parse.
         */
        internal set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("categoryCode")
    var categoryCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("groupCode")
    var groupCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("channelCode")
    var channelCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("agentCode")
    var agentCode: String? = ""
        set(value) {
            value?.let { field = it } ?: run { field = "" }
        }

    @SerialName("filter")
    var filter: InfoFilter? = InfoFilter()
        set(value) {
            value?.let { field = it } ?: run { field = InfoFilter() }
        }

    /**
     * Any property still null here is reassigned through its setter, which applies the same empty
     * defaults.
     */
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
        if (categoryCode == null) {
            categoryCode = ""
        }
        if (groupCode == null) {
            groupCode = ""
        }
        if (channelCode == null) {
            channelCode = ""
        }
        if (agentCode == null) {
            agentCode = ""
        }
        if (filter == null) {
            filter = InfoFilter()
        }
    }

    /**
     * A null token keeps the empty default; any non-null token, even an empty one, is stored as
     * given.
     */
    constructor(paymentToken: String?) : this() {
        paymentToken?.also {
            this.paymentToken = paymentToken
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentOptionDetailRequest> = Creator()

        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        @JvmStatic
        fun parse(jsonRequest: String? = "{}"): PaymentOptionDetailRequest {
            return JSONHelper.fromJson(
                (if (jsonRequest.isNullOrEmpty()) {
                    "{}"
                } else {
                    jsonRequest
                }), PaymentOptionDetailRequest::class.java
            )
        }
    }

    class Creator : Parcelable.Creator<PaymentOptionDetailRequest> {

        /**
         * Only the marker int is read; token, codes and filter were never written, so the rebuilt
         * request has defaults.
         */
        override fun createFromParcel(parcel: Parcel): PaymentOptionDetailRequest {
            parcel.readInt()
            return PaymentOptionDetailRequest()
        }

        override fun newArray(size: Int): Array<PaymentOptionDetailRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This single int must match the single readInt in Creator; any field added here needs a
        // read there in the same order.
        out.writeInt(1)
    }

}
