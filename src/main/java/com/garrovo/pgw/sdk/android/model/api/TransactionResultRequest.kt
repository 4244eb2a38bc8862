/*
 * Models a transaction-result request built mainly by parse from JSON. paymentToken is kept
 * non-null and is copied into the nested payment data whenever payment is assigned and again after
 * parsing. The serialized responseReturnUrl is derived on each read from the payment code and the
 * token. parse also copies card fields from the raw JSON and ignores any exception this raises.
 * The parcel carries only a marker int, so CREATOR yields an empty request.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.helper.UtilHelper
import com.garrovo.pgw.sdk.android.model.PaymentRequest
import com.garrovo.pgw.sdk.android.model.PaymentUIRequest

import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class TransactionResultRequest: BaseRequest {
    var paymentToken: String? = ""
        /**
         * Only code in this module can assign the token, and a null assignment stores "", so reads
         * never see null after a set.
         */
        internal set(value) {
            field = value ?: ""
        }

    var payment: PaymentRequest? = null
        set(v) {
            field = v
            // Copies the token current at assignment time. A token changed later is not pushed
            // into data by this setter.
            field?.data?.paymentToken = paymentToken
        }

    /**
     * Excluded from serialization, so UI settings never reach or come from the JSON.
     */
    @Transient
    var paymentUI: PaymentUIRequest? = null

    // Recomputed from the payment code and token each time it is read
    @SerialName("responseReturnUrl")
    private var paymentResponseReturnUrl: String? = null
        get() {
            val code = payment?.code
            // With no payment, or a payment whose code is null, the URL becomes null. Otherwise it
            // is resolved from the code and the token, with "" used if the token is null.
            if (payment == null || code == null) {
                field = null
            } else {
                field = UtilHelper.resolveReturnUrl(code, paymentToken ?: "")
            }
            return field
        }

    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
    }

    private constructor() : super() {}

    /**
     * A null argument keeps the default "" token.
     */
    constructor(paymentToken: String?) : super() {
        paymentToken?.let {
            this.paymentToken = it
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        @JvmStatic
        fun parse(json: String? = "{}"): TransactionResultRequest {
            // Both null and "" parse as "{}", giving a request with default fields.
            val mJson = if (json.isNullOrEmpty()) "{}" else json

            val request = JSONHelper.fromJson<TransactionResultRequest>(mJson, TransactionResultRequest::class.java)
            // Aligns payment data with the parsed token, because the deserialized fields are not
            // assigned through the payment setter here.
            request.payment?.data?.paymentToken = request.paymentToken

            try {
                // optJSONObject returns null when "payment" or "data" is absent or not an object,
                // so the card step is skipped. Missing keys fall back to "" or 0. For example, no
                // "expiryYear" sets expiryYear to 0.
                org.json.JSONObject(mJson).optJSONObject("payment")?.let { payment ->
                    payment.optJSONObject("data")?.let { data ->
                        // Card fields are read directly from the raw JSON
                        request.payment?.data?.cardNo = JSONHelper.optString(data, "cardNo", "")
                        request.payment?.data?.expiryMonth = data.optInt("expiryMonth", 0)
                        request.payment?.data?.expiryYear = data.optInt("expiryYear", 0)
                        request.payment?.data?.issuedMonth = data.optInt("issuedMonth", 0)
                        request.payment?.data?.issuedYear = data.optInt("issuedYear", 0)
                        request.payment?.data?.securityCode = JSONHelper.optString(data, "securityCode", "")
                        request.payment?.data?.pin = JSONHelper.optString(data, "pin", "")
                    }
                }
            } catch (e: Exception) {}

            return request
        }

        @JvmField val CREATOR: Parcelable.Creator<TransactionResultRequest> = object : Parcelable.Creator<TransactionResultRequest> {
            override fun createFromParcel(parcel: Parcel): TransactionResultRequest {
                // Consumes the marker int and returns a blank request built by the private
                // constructor.
                parcel.readInt()
                return TransactionResultRequest()
            }

            override fun newArray(size: Int): Array<TransactionResultRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
