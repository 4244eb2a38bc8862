/*
 * Builds the request that asks for a transaction's status by payment token, with a flag for
 * additional info. Callers get one either from the public constructor, which turns a null token
 * into an empty string, or from parse, which decodes JSON through JSONHelper. Parcelling carries
 * only a marker int.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.lang.reflect.InvocationTargetException
import kotlinx.serialization.Serializable

@Serializable
class TransactionStatusRequest private constructor() : BaseRequest() {

    /**
     * The setter is private, so the token is set only by the constructors and the init block.
     */
    var paymentToken: String? = ""
        private set

    var additionalInfo: Boolean = false

    // A null token coming from deserialization falls back to an empty one.
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    constructor(paymentToken: String?) : this() {
        this.paymentToken = paymentToken ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the fields are not carried through the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<TransactionStatusRequest> {
        override fun createFromParcel(parcel: Parcel): TransactionStatusRequest {
            parcel.readInt()
            // This uses the private no-argument constructor, so the result has an empty token and
            // additionalInfo false.
            return TransactionStatusRequest()
        }

        override fun newArray(size: Int): Array<TransactionStatusRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionStatusRequest> = Creator()

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Null or empty input is swapped for "{}", so JSONHelper never receives blank text.
         */
        fun parse(jsonString: String? = "{}"): TransactionStatusRequest {
            return JSONHelper.fromJson(if (jsonString.isNullOrEmpty()) "{}" else jsonString, TransactionStatusRequest::class.java)
        }
    }

}
