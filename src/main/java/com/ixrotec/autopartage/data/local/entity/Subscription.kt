/*
 * Holds one subscription in memory and derives from it the status flags, payment-mode expiry
 * checks and localized labels that screens show. A subscription is first built from a subscription
 * response, where the four availability fields keep their defaults of false, false, null and 0.
 * The second constructor then copies that object and fills those four fields from availability
 * metadata. Time checks read the device clock on every call, so the same object can answer
 * differently from one call to the next. needsUpdateFromRemoteSubscription compares a stored copy
 * with a freshly built one to decide whether the stored copy must be replaced.
 */
package com.ixrotec.autopartage.data.local.entity

import android.content.Context

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse
import com.ixrotec.autopartage.utils.debug.HackConfigYield
import com.ixrotec.autopartage.utils.time.DateParser

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * This data class is representing a Subscription object
 */
data class Subscription(
        var uid: Int,
        var subscriberUID: Int,
        var userUID: Int,
        var isOwner: Boolean,
        var isUser: Boolean,
        var holder: String,
        var company: String,
        var subscriptionDate: Date?,
        var inceptionDate: Date?,
        var expirationDate: Date?,
        var status: BaseSubscription.Status,
        var offerUid: String?,
        var offerTitle: String?,
        var offerKind: BaseSubscription.OfferKind,
        var paymentMode: PaymentMode?,
        var noRentFromMobileMessage: String?,
        var rentalPackagesEnabled: Boolean,
        // fields from Meta from AvailabilitiesResponse
        var mayReserve: Boolean? = false,
        var mayPreReserve: Boolean? = false,
        var displayPrice: BaseSubscription.DisplayPrice? = null,
        var includedUnits: Int? =0
) {

    // region Convenience constructors

    constructor(userUID: Int, subscriptionResponse: SubscriptionResponse):
            this(
                    uid = subscriptionResponse.subscriptionId,
                    subscriberUID = subscriptionResponse.subscriberId,
                    userUID = userUID,
                    isOwner = subscriptionResponse.isOwner,
                    isUser = subscriptionResponse.isUser,
                    holder = subscriptionResponse.holder,
                    company = subscriptionResponse.company,
                    subscriptionDate = DateParser.parse(subscriptionResponse.subscriptionDate),
                    inceptionDate = DateParser.parse(subscriptionResponse.inceptionDate),
                    expirationDate = DateParser.parse(subscriptionResponse.expiryDate),
                    status = subscriptionResponse.status,
                    offerUid = subscriptionResponse.offer.name,
                    offerTitle = subscriptionResponse.offer.title,
                    offerKind = subscriptionResponse.offer.kind,
                    paymentMode = subscriptionResponse.paymentMode?.let { PaymentMode(it) },
                    noRentFromMobileMessage = subscriptionResponse.noRentFromMobileMessage,
                    rentalPackagesEnabled = subscriptionResponse.rentalPackagesEnabled
            )

    /**
     * Copies every field of the given subscription unchanged and takes only mayReserve,
     * mayPreReserve, displayPrice and includedUnits from the metadata. The display price passes
     * through HackConfigYield.fakeUnitDisplayPrice rather than being assigned directly.
     */
    constructor(subscription: Subscription, meta: AvailabilitiesResponse.AvailabilitiesMeta) :
            this(
                    uid = subscription.uid,
                    subscriberUID = subscription.subscriberUID,
                    userUID = subscription.userUID,
                    isOwner = subscription.isOwner,
                    isUser = subscription.isUser,
                    holder = subscription.holder,
                    company = subscription.company,
                    subscriptionDate = subscription.subscriptionDate,
                    inceptionDate = subscription.inceptionDate,
                    expirationDate = subscription.expirationDate,
                    status = subscription.status,
                    offerUid = subscription.offerUid,
                    offerTitle = subscription.offerTitle,
                    offerKind = subscription.offerKind,
                    paymentMode = subscription.paymentMode,
                    noRentFromMobileMessage = subscription.noRentFromMobileMessage,
                    rentalPackagesEnabled = subscription.rentalPackagesEnabled,
                    mayReserve = meta.mayReserve,
                    mayPreReserve = meta.mayPreReserve,
                    displayPrice = HackConfigYield.fakeUnitDisplayPrice(meta.unitDisplayPrice),
                    includedUnits = meta.includedUnits
            )

    // endregion

    data class PaymentMode(var paymentModeKind: BaseSubscription.PaymentModeKind?,
                           var paymentModeStatus: BaseSubscription.PaymentModeStatus?,
                           var paymentModeEMVMask: String?,
                           var paymentModeExpirationDate: Date?) {

        // The parameter is nullable. With a null mode the kind, status and mask are null, and the
        // expiration date is whatever DateParser.parse returns for null. The response constructor
        // calls this only when the response's payment mode is present.
        constructor(mode: SubscriptionResponse.PaymentMode?) :
                this(paymentModeKind = mode?.kind,
                    paymentModeStatus = mode?.status,
                    paymentModeEMVMask = mode?.emv_mask,
                    paymentModeExpirationDate = DateParser.parse(mode?.expiry_date)
                )
    }

    /**
     * The check is strict: the mode counts as expired only once the current instant is after the
     * expiration date. A missing date never counts as expired.
     */
    private val isPaymentModeExpired: Boolean
        get() {
            if (paymentMode?.paymentModeExpirationDate != null) {
                return Calendar.getInstance().time.after(paymentMode?.paymentModeExpirationDate)
            } else return false
        }

    /**
     * Uses millisecond arithmetic from the current instant, not calendar months. Fifteen days are
     * 1,296,000,000 ms. An expiry 10 days ahead gives true and one 20 days ahead gives false. A
     * date already passed also gives true unless the status makes the mode invalid.
     */
    val isPaymentModeWithin15Days: Boolean
        get() {
            if (!isPaymentModeStatusInvalid && paymentMode?.paymentModeExpirationDate != null) {
                val day15 = TimeUnit.DAYS
                        .toMillis(15L)
                return Calendar.getInstance().time.time + day15 >= paymentMode?.paymentModeExpirationDate!!.time
            } else return false
        }

    /**
     * A non-null status is required. A past expiration date with a null status is therefore not
     * treated as invalid, although isPaymentModeWithin15Days would still report it.
     */
    val isPaymentModeStatusInvalid: Boolean
        get() {
            return paymentMode?.paymentModeStatus != null &&
                    (paymentMode?.paymentModeStatus == BaseSubscription.PaymentModeStatus.REJECTED
                            || this.isPaymentModeExpired)
        }

    val isStatusNew: Boolean
        get() = status == BaseSubscription.Status.NEW

    val isStatusFuture: Boolean
        get() = status == BaseSubscription.Status.FUTURE

    val isStatusValid: Boolean
        get() = status == BaseSubscription.Status.VALID

    val isStatusExpired: Boolean
        get() = status == BaseSubscription.Status.EXPIRED

    val isStatusCancelled: Boolean
        get() = status == BaseSubscription.Status.CANCELLED

    val isStatusSuspended: Boolean
        get() = status == BaseSubscription.Status.SUSPENDED

    /**
     * Every offer kind other than CAR_SHARING counts as a charge subscription, including any kind
     * added to the enum later.
     */
    fun isSubscriptionKindCharge(): Boolean {
        return offerKind != BaseSubscription.OfferKind.CAR_SHARING
    }

    /**
     * Only the owner is considered to have a payment mode, even when a mode is present for a plain
     * user.
     */
    fun hasPaymentMode(): Boolean {
        return isOwner && paymentMode != null
    }

    /**
     * Checks the subscription's own expiration date, which is separate from the payment mode's
     * expiry. The comparison is strict, and a missing date means not expired.
     */
    fun isSubscriptionExpired(): Boolean {
        return if (expirationDate != null) Calendar.getInstance().time.after(expirationDate) else false
    }

    /**
     * Details are shown only to the owner, only for VALID, SUSPENDED or FUTURE subscriptions whose
     * own date has not passed, and only when a payment mode exists.
     */
    fun canDisplayPaymentModeDetails() =
        isOwner && (isStatusValid || isStatusSuspended || isStatusFuture) &&
        !isSubscriptionExpired() && paymentMode != null


    // True when the payment mode expires in the current or the next month
    fun isPaymentModeExpiringSoon(): Boolean =
            !isPaymentModeStatusInvalid && paymentMode?.paymentModeExpirationDate != null &&
            Calendar.getInstance().let {
                // The same Calendar instance is reused for the expiry date, while the current
                // month and year are read from fresh instances. Months are zero-based, so December
                // is 11.
                it.time = paymentMode!!.paymentModeExpirationDate
                val expiryMonth = it.get(Calendar.MONTH)
                val expiryYear = it.get(Calendar.YEAR)
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Handles the year boundary. When the expiry is next year, only the case of a
                // January expiry seen from December counts. For example, current month 11 and
                // expiry month 0 of the following year gives true.
                if (currentYear == expiryYear - 1)
                    expiryMonth == 0 && currentMonth == 11
                else currentYear == expiryYear && (currentMonth == expiryMonth - 1 || currentMonth == expiryMonth)
            }

    /**
     * An owner with displayable details must update when the mode expires this month or next, or
     * when the mode is invalid. Because of the second condition, an already expired mode still
     * triggers an update even though isPaymentModeExpiringSoon returns false for it.
     */
    fun hasToUpdatePaymentMode(): Boolean {
        return canDisplayPaymentModeDetails() && (isPaymentModeExpiringSoon() || isPaymentModeStatusInvalid)
    }

    /**
     * Returns either an empty string or the invalid label wrapped as " (label)", ready to be
     * appended after a card mask.
     */
    private fun formatPaymentModeStatus(context: Context): String {
        var status = ""
        if (isPaymentModeStatusInvalid) {
            status = context.getString(R.string.bills_invalid)
        }
        if (status.length > 0) {
            status = " (" + status + ")"
        }
        return status
    }

    /**
     * EMV and WEB_EMV use the same card string. Its argument is the mask followed by the invalid
     * suffix, or only the suffix when the mask is null or empty. IBAN appends the invalid label
     * itself. TRANSFER, MONEY_ORDER and MANUAL never show it, and a null or other kind yields an
     * empty string.
     */
    fun formatPaymentMode(context: Context): String {
        val paymentModeKind = paymentMode?.paymentModeKind
        val paymentModeEMVMask = paymentMode?.paymentModeEMVMask
        if (paymentModeKind != null) {
            when (paymentModeKind) {
                BaseSubscription.PaymentModeKind.EMV -> {
                    if (paymentModeEMVMask != null && paymentModeEMVMask.isNotEmpty()) {
                        return context.getString(
                                R.string.bills_payment_mode_debit_card,
                                paymentModeEMVMask + formatPaymentModeStatus(context)
                        )
                    } else {
                        return context.getString(
                                R.string.bills_payment_mode_debit_card,
                                formatPaymentModeStatus(context)
                        )
                    }
                }
                BaseSubscription.PaymentModeKind.WEB_EMV -> if (paymentModeEMVMask != null && paymentModeEMVMask.isNotEmpty()) {
                    return context.getString(
                            R.string.bills_payment_mode_debit_card,
                            paymentModeEMVMask + formatPaymentModeStatus(context)
                    )
                } else {
                    return context.getString(
                            R.string.bills_payment_mode_debit_card,
                            formatPaymentModeStatus(context)
                    )
                }
                BaseSubscription.PaymentModeKind.TRANSFER -> return context.getString(R.string.bills_payment_mode_bank_transfer)
                BaseSubscription.PaymentModeKind.IBAN -> {
                    var payment = context.getString(R.string.bills_payment_mode_sepa_mandate)
                    if (isPaymentModeStatusInvalid) {
                        payment += " (" + context.getString(R.string.bills_invalid) + ")"
                    }
                    return payment
                }
                BaseSubscription.PaymentModeKind.MONEY_ORDER -> return context.getString(R.string.bills_payment_mode_money_order)
                BaseSubscription.PaymentModeKind.MANUAL -> return context.getString(R.string.bills_payment_mode_manual)
                else -> return ""
            }
        } else {
            return ""
        }
    }

    /**
     * Produces a month/year label with a zero-padded month and the full year. An expiry in March
     * gives month index 2, which becomes 3 and is shown as "03/" followed by the year. Without a
     * date the result is empty.
     */
    fun formatPaymentModeExpiryDate(): String {
        return if (paymentMode?.paymentModeExpirationDate != null) {
            val expiryCal = Calendar.getInstance().apply {
                this.time = paymentMode?.paymentModeExpirationDate
            }
            val month = expiryCal.get(Calendar.MONTH) + 1  // Calendar.MONTH starts at zero
            val year = expiryCal.get(Calendar.YEAR)
            String.format("%02d/%s", month, year.toString())
        } else ""
    }

    /**
     * Statuses are tested in a fixed order, and the first match wins. NEW maps to the
     * continue-subscription text rather than to a status label. Any status not listed here yields
     * an empty string.
     */
    fun getStatusText(context: Context): String {
        if (isStatusValid) {
            return context.getString(R.string.user_subs_status_valid)
        } else if (isStatusNew) {
            return context.getString(R.string.subs_continue)
        } else if (isStatusFuture) {
            return context.getString(R.string.user_subs_status_future)
        } else if (isStatusExpired) {
            return context.getString(R.string.user_subs_status_expired)
        } else if (isStatusCancelled) {
            return context.getString(R.string.user_subs_status_cancelled)
        } else if (isStatusSuspended) {
            return context.getString(R.string.user_subs_status_suspended)
        }
        return ""
    }

    /**
     * The comparison covers only part of the fields. uid, subscriberUID, userUID, offerKind and
     * noRentFromMobileMessage are not compared, so a change in any of them alone returns false.
     * Payment modes are compared field by field, so a null mode and a mode whose fields are all
     * null count as equal. Dates are compared with Date equality.
     */
    fun needsUpdateFromRemoteSubscription(remoteSubscription: Subscription): Boolean {
        if (isOwner != remoteSubscription.isOwner
                || isUser != remoteSubscription.isUser
                || holder != remoteSubscription.holder
                || company != remoteSubscription.company
                || subscriptionDate != remoteSubscription.subscriptionDate
                || inceptionDate != remoteSubscription.inceptionDate
                || expirationDate != remoteSubscription.expirationDate
                || status != remoteSubscription.status
                || offerUid != remoteSubscription.offerUid
                || offerTitle != remoteSubscription.offerTitle
                || paymentMode?.paymentModeKind != remoteSubscription.paymentMode?.paymentModeKind
                || paymentMode?.paymentModeStatus != remoteSubscription.paymentMode?.paymentModeStatus
                || paymentMode?.paymentModeEMVMask != remoteSubscription.paymentMode?.paymentModeEMVMask
                || paymentMode?.paymentModeExpirationDate != remoteSubscription.paymentMode?.paymentModeExpirationDate
                || mayReserve != remoteSubscription.mayReserve
                || mayPreReserve != remoteSubscription.mayPreReserve
                || displayPrice != remoteSubscription.displayPrice
                || includedUnits != remoteSubscription.includedUnits
                || rentalPackagesEnabled != remoteSubscription.rentalPackagesEnabled)
            return true
        return false
    }

}
