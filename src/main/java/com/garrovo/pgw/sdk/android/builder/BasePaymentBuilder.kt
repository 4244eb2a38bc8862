/*
 * Holds the payer details shared by payment builders: name, contact details, payment expiry, note,
 * FX rate id and address. buildData turns them into a new PaymentData. Public setters return this
 * builder cast to the subclass type T, so calls chain. The payment code is also stored here, but
 * it can only be set and read through protected methods.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentData
import com.garrovo.pgw.sdk.android.model.UserAddress

sealed class BasePaymentBuilder<T> {
    private var fxRateId: String? = null
    private var name: String? = null
    private var email: String? = null
    private var mobileNo: String? = null
    private var paymentExpiry: String? = null
    /**
     * buildData never copies this field, so any code that builds a request must pass the payment
     * code on separately.
     */
    private var paymentCode: PaymentCode? = null
    private var userAddress: UserAddress? = null
    private var customerNote: String? = null

    protected fun getPaymentCode(): PaymentCode? {
        return paymentCode
    }

    protected fun setPaymentCode(paymentCode: PaymentCode?) {
        this.paymentCode = paymentCode
    }

    /**
     * A new address replaces the old one entirely; its billing and shipping parts are read only
     * when buildData runs.
     */
    fun setUserAddress(userAddress: UserAddress?): T {
        this.userAddress = userAddress
        return this as T
    }

    fun setFXRateId(fxRateId: String?): T {
        this.fxRateId = fxRateId
        return this as T
    }

    fun setName(name: String?): T {
        this.name = name
        return this as T
    }

    fun setEmail(email: String?): T {
        this.email = email
        return this as T
    }

    fun setMobileNo(mobileNo: String?): T {
        this.mobileNo = mobileNo
        return this as T
    }

    fun setPaymentExpiry(paymentExpiry: String?): T {
        this.paymentExpiry = paymentExpiry
        return this as T
    }

    fun setCustomerNote(customerNote: String?): T {
        this.customerNote = customerNote
        return this as T
    }

    protected fun buildData(): PaymentData {
        // A new PaymentData is created on each call, so repeated calls return separate objects.
        val data = PaymentData()

        data.FXRateId = fxRateId
        data.name = name
        data.email = email
        data.mobileNo = mobileNo
        data.paymentExpiry = paymentExpiry
        data.customerNote = customerNote

        // Billing and shipping are checked separately. For example, an address with only a
        // shipping part fills the shipping fields and leaves every billing field as PaymentData
        // created it.
        if (userAddress != null) {
            val billing = userAddress?.userBillingAddress
            if (billing != null) {
                data.billingAddress1 = billing.address1
                data.billingAddress2 = billing.address2
                data.billingAddress3 = billing.address3
                data.billingCity = billing.city
                data.billingState = billing.state
                data.billingPostalCode = billing.postalCode
                data.billingCountryCode = billing.countryCode
            }

            val shipping = userAddress?.userShippingAddress
            if (shipping != null) {
                data.shippingAddress1 = shipping.address1
                data.shippingAddress2 = shipping.address2
                data.shippingAddress3 = shipping.address3
                data.shippingCity = shipping.city
                data.shippingState = shipping.state
                data.shippingPostalCode = shipping.postalCode
                data.shippingCountryCode = shipping.countryCode
            }
        }

        return data
    }
}
