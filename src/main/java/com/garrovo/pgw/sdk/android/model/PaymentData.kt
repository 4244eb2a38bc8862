package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.securepay.Payload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
class PaymentData() :  Parcelable {
    /** Full name of account owner or card owner. **/
    var name: String? = null

    /** Email address of account owner. **/
    var email: String? = null

    /** Mobile phone number of account owner. **/
    var mobileNo: String? = null

    /** Account number of card holder **/
    var accountNo: String? = null

    /** Card number of card holder **/
    @Transient
    var cardNo: String? = null

    /** Card expiry month. **/
    @Transient
    var expiryMonth = 0

    /** Card expiry year. **/
    @Transient
    var expiryYear = 0

    /** Card issued month. **/
    @Transient
    var issuedMonth = 0

    /** Card issued year. **/
    @Transient
    var issuedYear = 0

    /** Card verification value or card security code. **/
    @Transient
    var securityCode: String? = null

    /** OTP or PIN to perform payment. **/
    @Transient
    var pin: String? = null

    /** Bank CODE. **/
    @JsonNames("cardBank", "bank")
    var bank: String? = null

    /** Bank country. **/
    @JsonNames("cardCountry", "country")
    var country: String?  = null

    /** Indicator to tokenize card/account for next payment of the same card/account. **/
    @JsonNames("accountTokenization", "tokenize")
    var tokenize = false

    /** Type of interest for installment. **/
    @JsonNames("interestType", "installmentInterestType")
    var installmentInterestType: String? = null

    /** Number of installment periods, -1 when not set. **/
    var installmentPeriod = -1

    /** Token that can be used in place of the plain card number. **/
    var token: String? = null

    /** QR type indicator. **/
    @SerialName("qrType")
    var QRType: String? = null

    /** Reference of the FX rate. **/
    @SerialName("fxRateId")
    @JsonNames("fxRateID", "fxRateId")
    var FXRateId: String? = null

    /** Street address of customer billing address. **/
    var billingAddress1: String? = null

    /** Second line of customer billing address. **/
    var billingAddress2: String? = null

    /** Third line of customer billing address. **/
    var billingAddress3: String? = null

    /** City name of customer billing address. **/
    var billingCity: String? = null

    /** State or province name of customer billing address. **/
    var billingState: String? = null

    /** Postal code of customer billing address. **/
    var billingPostalCode: String? = null

    /** Country code of customer billing address. **/
    var billingCountryCode: String? = null

    /** Street address of customer shipping address. **/
    var shippingAddress1: String? = null

    /** Second line of customer shipping address. **/
    var shippingAddress2: String? = null

    /** Third line of customer shipping address. **/
    var shippingAddress3: String? = null

    /** City name of customer shipping address. **/
    var shippingCity: String? = null

    /** State or province name of customer shipping address. **/
    var shippingState: String? = null

    /** Postal code of customer shipping address. **/
    var shippingPostalCode: String? = null

    /** Country code of customer shipping address. **/
    var shippingCountryCode: String? = null

    /** Expected payment expiry time. **/
    var paymentExpiry: String? = null

    /** Note from customer for this specific transaction. **/
    var customerNote: String? = null

    /** Indicator of pay later period used for BNPL account tenure. **/
    @JsonNames("payLaterPeriod", "installmentPayLaterPeriod")
    var installmentPayLaterPeriod = -1

    /** Loyalty Points **/
    var loyaltyPoints: ArrayList<LoyaltyPoint>? = null

    /**
     * SecurePay token built from the card data each time it is read; null when it cannot be created.
     **/
    private var securePayToken: String? = null
        get() {
            // The token is rebuilt from the current card fields on every read, so later edits to
            // those fields show up in the next value.
            try {
                val payLoad = Payload()
                // Null strings go in as empty strings, and unset months and years go in as 0.
                payLoad.cardNo = this.cardNo ?: ""
                payLoad.expiryMonth = this.expiryMonth
                payLoad.expiryYear = this.expiryYear
                payLoad.issuedMonth = this.issuedMonth
                payLoad.issuedYear = this.issuedYear
                payLoad.securityCode = this.securityCode ?: ""
                payLoad.pin = this.pin ?: ""
                payLoad.paymentToken = this.paymentToken ?: ""
                // Any exception here, including one from PGWSDK.instance or from token creation,
                // leaves the token null instead of propagating.
                field = PGWSDK.getInstance().securePaySDK.token(payLoad)
            } catch (e: Exception) {
                field = null
            }
            // This returns the value assigned just above, never one from an earlier read.
            return field
        }

    /**
     * Payment token passed into the SecurePay payload.
     **/
    @Transient
    internal var paymentToken: String? = null

    /**
     * 0 means the CONTENTS_FILE_DESCRIPTOR flag is not set.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the single int 1 is written, so no property crosses the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> =
            object : Parcelable.Creator<PaymentData> {
                override fun createFromParcel(parcel: Parcel): PaymentData {
                    // This consumes the int written by writeToParcel so the parcel position stays
                    // in step. The result is a new instance holding default values.
                    parcel.readInt()
                    return PaymentData()
                }

                override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
            }
    }
}
