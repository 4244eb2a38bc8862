/*
 * Builds the loyalty point information request, either from a payment token or from JSON. parse
 * first lets JSONHelper fill the serializable fields, then reads the transient card fields from
 * the same JSON by hand. The private securePayToken getter combines those card fields with the
 * payment token into a Payload and asks the SDK's secure-pay component for a token on every read.
 * A parcel round trip yields a default instance, since no field is written.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.helper.JSONHelper
import com.garrovo.pgw.sdk.android.securepay.Payload
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
class LoyaltyPointInfoRequest private constructor() : BaseRequest() {
    /**
     * Set only by the secondary constructor or by deserialization, because the setter is private.
     */
    var paymentToken: String? = ""
        private set

    @JsonNames("providerID", "providerId")
    var providerId: String? = ""
        set(value) {
            // Null is stored as an empty string, so reads after assignment through this setter
            // never see null.
            field = value ?: ""
        }

    @JsonNames("referenceID", "referenceId")
    var referenceId: String? = ""
        set(value) {
            field = value ?: ""
        }

    /**
     * Left out of serialization, so parse fills the card fields from the raw JSON instead.
     */
    @Transient
    var cardNo: String? = ""
        set(value) {
            field = value ?: ""
        }

    @Transient
    var expiryMonth: Int = 0
    @Transient
    var expiryYear: Int = 0

    /**
     * Recomputed on every read rather than cached. If building the payload or tokenizing throws,
     * the result is an empty string.
     */
    private var securePayToken = ""
        get() {
            try {
                val payload = Payload()
                payload.cardNo = cardNo ?: ""
                payload.expiryMonth = expiryMonth
                payload.expiryYear = expiryYear
                payload.setPaymentToken(paymentToken ?: "")

                field = PGWSDK.getInstance().securePaySDK.token(payload)
            } catch (ex: Exception) {
                field = ""
            }

            return field
        }

    // Deserialized nulls fall back to empty strings
    init {
        if (paymentToken == null) {
            paymentToken = ""
        }
        if (providerId == null) {
            providerId = ""
        }
        if (referenceId == null) {
            referenceId = ""
        }
        if (cardNo == null) {
            cardNo = ""
        }
    }

    /**
     * A null argument leaves paymentToken at its empty default.
     */
    constructor(paymentToken: String?) : this() {
        if (paymentToken != null) {
            this.paymentToken = paymentToken
        }
    }

    // Only a marker goes into the parcel; no field is carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LoyaltyPointInfoRequest> {
        override fun newArray(size: Int): Array<LoyaltyPointInfoRequest?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): LoyaltyPointInfoRequest {
            source.readInt()
            return LoyaltyPointInfoRequest()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyPointInfoRequest> = Creator()

        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun parse(json: String? = "{}"): LoyaltyPointInfoRequest {
            // Null or empty input becomes "{}", so parse(null) and parse("") both parse the same
            // empty object.
            val finalJson = if (json.isNullOrEmpty()) "{}" else json
            val instance = JSONHelper.fromJson(finalJson, LoyaltyPointInfoRequest::class.java)

            try {
                val j = JSONObject(finalJson)
                // The serializer does not cover the transient fields, so they are read from the
                // same JSON here. A missing expiry month or year gives 0.
                instance.cardNo = JSONHelper.optString(j, "cardNo", "")
                instance.expiryMonth = j.optInt("expiryMonth", 0)
                instance.expiryYear = j.optInt("expiryYear", 0)
            } catch (e: Exception) {
                // Card fields keep their defaults when they cannot be read
            }

            return instance
        }
    }
}
