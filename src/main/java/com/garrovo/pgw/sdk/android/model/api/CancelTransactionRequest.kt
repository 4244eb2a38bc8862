/*
 * Builds a cancel-transaction request that carries a payment token, either from a token passed
 * directly or by parsing JSON through JSONHelper. The token is kept non-null: the init block
 * replaces an explicit null with an empty string, and the secondary constructor keeps the empty
 * default when given null. Parceling goes through the nested Creator.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.lang.reflect.InvocationTargetException

@kotlinx.serialization.Serializable
class CancelTransactionRequest private constructor() : BaseRequest() {
    var paymentToken: String? = ""
        private set

    // Deserialized input may carry an explicit null
    init {
        if (this.paymentToken == null)
            this.paymentToken = ""
    }

    /**
     * A null argument leaves the empty token set by the primary constructor.
     */
    constructor(paymentToken: String?): this() {
        if (paymentToken != null) this.paymentToken = paymentToken
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelTransactionRequest> = Creator()

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Null or empty input is replaced with an empty JSON object before it reaches JSONHelper.
         */
        fun parse(jsonString: String? = "{}"): CancelTransactionRequest {
            return JSONHelper.fromJson(
                json = if (jsonString.isNullOrEmpty()) "{}" else jsonString,
                clazz = CancelTransactionRequest::class.java
            )
        }
    }

    class Creator : Parcelable.Creator<CancelTransactionRequest> {
        override fun createFromParcel(parcel: Parcel) : CancelTransactionRequest {
            // Reads the one int that writeToParcel writes, so the parcel position stays in step.
            parcel.readInt()
            return CancelTransactionRequest()
        }

        override fun newArray(size: Int): Array<CancelTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
