/*
 * Adds card fields (expiry, security code, PIN, installment options and loyalty points) to the
 * shared payment builder and merges them into one payment request. Each field has three accessors:
 * a public setter that returns the subclass type so calls chain, a protected assign variant with
 * no return value, and a protected getter. buildCardPayment reads the fields as they are when it
 * is called.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.LoyaltyPoint
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentData
import com.garrovo.pgw.sdk.android.model.PaymentRequest

sealed class BaseCardPaymentBuilder<T> : BasePaymentBuilder<T>() {
    /**
     * If never set, the expiry month and year stay at 0 and are written to the payment data
     * unchanged.
     */
    private var expiryMonth = 0
    private var expiryYear = 0
    private var securityCode: String? = null
    private var pin: String? = null
    private var installmentInterestType: String? = null
    /**
     * Both installment periods start at -1 and are passed through as is when the caller never sets
     * them.
     */
    private var installmentPeriod = -1
    private var installmentPayLaterPeriod = -1
    /**
     * Stays null unless one of the setters provides a list.
     */
    private var loyaltyPoints: ArrayList<LoyaltyPoint>? = null

    /**
     * Returns this builder cast to the subclass type T, so chained calls keep the concrete builder
     * type.
     */
    fun setExpiryMonth(expiryMonth: Int): T {
        this.expiryMonth = expiryMonth
        return this as T
    }

    /**
     * Does the same assignment as setExpiryMonth but returns nothing, for use from subclass code.
     */
    protected fun assignExpiryMonth(expiryMonth: Int) {
        this.expiryMonth = expiryMonth
    }

    protected fun getExpiryMonth(): Int {
        return expiryMonth
    }

    fun setExpiryYear(expiryYear: Int): T {
        this.expiryYear = expiryYear
        return this as T
    }

    protected fun assignExpiryYear(expiryYear: Int) {
        this.expiryYear = expiryYear
    }

    protected fun getExpiryYear(): Int {
        return expiryYear
    }

    fun setSecurityCode(securityCode: String?): T {
        this.securityCode = securityCode
        return this as T
    }

    protected fun assignSecurityCode(securityCode: String?) {
        this.securityCode = securityCode
    }

    protected fun getSecurityCode(): String? {
        return securityCode
    }

    fun setPin(pin: String?): T {
        this.pin = pin
        return this as T
    }

    protected fun assignPin(pin: String?) {
        this.pin = pin
    }

    protected fun getPin(): String? {
        return pin
    }

    fun setInstallmentInterestType(installmentInterestType: String?): T {
        this.installmentInterestType = installmentInterestType
        return this as T
    }

    protected fun assignInstallmentInterestType(installmentInterestType: String?) {
        this.installmentInterestType = installmentInterestType
    }

    protected fun getInstallmentInterestType(): String? {
        return installmentInterestType
    }

    fun setInstallmentPeriod(installmentPeriod: Int): T {
        this.installmentPeriod = installmentPeriod
        return this as T
    }

    protected fun assignInstallmentPeriod(installmentPeriod: Int) {
        this.installmentPeriod = installmentPeriod
    }

    protected fun getInstallmentPeriod(): Int {
        return installmentPeriod
    }

    fun setInstallmentPayLaterPeriod(installmentPayLaterPeriod: Int): T {
        this.installmentPayLaterPeriod = installmentPayLaterPeriod
        return this as T
    }

    protected fun assignInstallmentPayLaterPeriod(installmentPayLaterPeriod: Int) {
        this.installmentPayLaterPeriod = installmentPayLaterPeriod
    }

    protected fun getInstallmentPayLaterPeriod(): Int {
        return installmentPayLaterPeriod
    }

    fun setLoyaltyPoints(loyaltyPoints: ArrayList<LoyaltyPoint>?): T {
        this.loyaltyPoints = loyaltyPoints
        return this as T
    }

    protected fun assignLoyaltyPoints(loyaltyPoints: ArrayList<LoyaltyPoint>?) {
        this.loyaltyPoints = loyaltyPoints
    }

    protected fun getLoyaltyPoints(): ArrayList<LoyaltyPoint>? {
        return loyaltyPoints
    }

    /**
     * The payer's fields from buildData, these card fields, then the subclass's own.
     */
    protected fun buildCardPayment(paymentCode: PaymentCode?, fill: (PaymentData) -> Unit): PaymentRequest {
        // buildData first creates the payment data and fills in the payer fields; the card fields
        // are then added to that same object.
        val data = buildData()
        data.expiryMonth = expiryMonth
        data.expiryYear = expiryYear
        data.securityCode = securityCode
        data.pin = pin
        data.installmentInterestType = installmentInterestType
        data.installmentPeriod = installmentPeriod
        data.installmentPayLaterPeriod = installmentPayLaterPeriod
        data.loyaltyPoints = loyaltyPoints
        // fill runs last, so any field it writes replaces the card or payer value set above.
        fill(data)
        // The code comes from the argument, not from the one stored through setPaymentCode;
        // passing null leaves the request's code null.
        return PaymentRequest().also {
            it.code = paymentCode
            it.data = data
        }
    }
}
