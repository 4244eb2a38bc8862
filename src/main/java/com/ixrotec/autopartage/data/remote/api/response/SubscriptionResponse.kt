package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.model.BaseSubscription
import com.squareup.moshi.Json as k_2

/**
 * Dates stay as raw strings and nothing here parses them. Only paymentMode and
 * noRentFromMobileMessage are nullable, so every other field must be present.
 */
data class SubscriptionResponse(
    @field:k_2(name = "subscription_id") val subscriptionId: Int,
    @field:k_2(name = "subscriber_id") val subscriberId: Int,
    @field:k_2(name = "is_owner") val isOwner: Boolean,
    @field:k_2(name = "is_user") val isUser: Boolean,
    @field:k_2(name = "holder") val holder: String,
    @field:k_2(name = "company") val company: String,
    @field:k_2(name = "subscription_date") val subscriptionDate: String,
    @field:k_2(name = "inception_date") val inceptionDate: String,
    @field:k_2(name = "expiry_date") val expiryDate: String,
    @field:k_2(name = "status") val status: BaseSubscription.Status,
    @field:k_2(name = "offer") val offer: SubscriptionOffer,
    @field:k_2(name = "payment_mode") val paymentMode: PaymentMode?,
    @field:k_2(name = "car_categories") val carCategories: List<String>,
    @field:k_2(name = "no_rent_from_mobile_message") val noRentFromMobileMessage: String?,
    @field:k_2(name = "rental_packages_enabled") val rentalPackagesEnabled: Boolean
) {

    /**
     * Unlike paymentMode, offer is non-null, so every subscription carries one.
     */
    data class SubscriptionOffer(
        @field:k_2(name = "name") val name: String,
        @field:k_2(name = "title") val title: String,
        @field:k_2(name = "kind") val kind: BaseSubscription.OfferKind
    )

    /**
     * Nested under paymentMode, which may be null, so a subscription can have none of these
     * fields. This expiry_date is separate from the subscription's own expiryDate.
     */
    data class PaymentMode(
        @field:k_2(name = "kind") val kind: BaseSubscription.PaymentModeKind,
        @field:k_2(name = "status") val status: BaseSubscription.PaymentModeStatus,
        @field:k_2(name = "emv_mask") val emv_mask: String,
        @field:k_2(name = "expiry_date") val expiry_date: String
    )
}
