package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.lang.reflect.InvocationTargetException
import kotlinx.serialization.Serializable

/**
 * ExchangeRateRequest
 *
 */
@Serializable
class ExchangeRateRequest private constructor() : BaseRequest() {

    /**
     * payment token
     */
    var paymentToken: String? = ""
        private set

    /**
     * The bank identification number
     */
    var bin: String? = ""
        set(value) {
            // Null is stored as an empty string, so bin never holds null through this setter.
            field = value ?: ""
        }

    // Deserialized values may be null; fall back to empty strings
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
        if (bin == null) {
            bin = ""
        }
    }

    /**
     * Construct an ExchangeRateRequest
     * @param paymentToken The payment token
     */
    constructor(paymentToken: String?) : this(){
        // A null argument keeps the default empty token.
        paymentToken?.let { this.paymentToken = it }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        /**
         * Parse a JSON-String to create an ExchangeRateRequest instance
         *
         * @param value JSON string
         * @return an instance of ExchangeRateRequest
         */
        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        @JvmStatic
        fun parse(value: String? = "{}") : ExchangeRateRequest {
            // A null or empty value is parsed as "{}", so parse(null) and parse("") both give an
            // instance with empty paymentToken and bin.
            return JSONHelper.fromJson(
                if (value?.isEmpty() != false) {
                    "{}"
                } else {
                    value
                }, ExchangeRateRequest::class.java)
        }

        // Parcelling part
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ExchangeRateRequest> {
        override fun createFromParcel(parcel: Parcel): ExchangeRateRequest {
            // Reads the single marker int written by writeToParcel; no fields are parcelled, so
            // the result has empty paymentToken and bin.
            parcel.readInt()
            return ExchangeRateRequest()
        }
        override fun newArray(size: Int): Array<ExchangeRateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
