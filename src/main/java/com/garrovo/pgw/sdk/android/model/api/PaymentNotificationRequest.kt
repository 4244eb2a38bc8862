/*
 * Carries a payment notification request with four string fields whose setters turn null into an
 * empty string. It is built either from a payment token or by parsing JSON through JSONHelper.
 * Parcelling writes one marker int, which Creator reads back before returning a fresh default
 * instance.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.lang.reflect.InvocationTargetException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class PaymentNotificationRequest private constructor() : BaseRequest() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentNotificationRequest> = Creator()

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * A null or empty input is replaced with an empty JSON object before it is handed to
         * JSONHelper with this class.
         */
        fun parse(str: String? = "{}"): PaymentNotificationRequest =
            JSONHelper.fromJson(if (str.isNullOrEmpty()) "{}" else str, PaymentNotificationRequest::class.java)
    }

    class Creator : Parcelable.Creator<PaymentNotificationRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentNotificationRequest {
            parcel.readInt()
            return PaymentNotificationRequest()
        }

        override fun newArray(size: Int): Array<PaymentNotificationRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * this() runs first, including the init block, and only then is the token applied.
     * PaymentNotificationRequest(null) therefore keeps paymentToken as "".
     */
    constructor(paymentToken: String?) : this() {
        paymentToken?.let {
            this.paymentToken = it
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    var paymentToken: String? = ""
        /**
         * The setter is private, so after construction the token changes only through the
         * constructor or JSON decoding.
         */
        private set(value) {
            field = value ?: ""
        }

    var platform: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * For kotlinx.serialization decoding, either key is accepted for this field.
     */
    @JsonNames("recipientID", "recipientId")
    var recipientId: String? = ""
        set(value) {
            field = value ?: ""
        }

    var recipientName: String? = ""
        set(value) {
            field = value ?: ""
        }

    // Only a marker is parcelled; a restored instance carries the default values.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Passes each current value back through its setter, so every field holds a non-null string
     * once construction finishes.
     */
    init {
        this.paymentToken = paymentToken ?: ""
        this.platform = platform ?: ""
        this.recipientId = recipientId ?: ""
        this.recipientName = recipientName ?: ""
    }
}
