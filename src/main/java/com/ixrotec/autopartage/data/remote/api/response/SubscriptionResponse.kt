/*
 * Describes the JSON shape of a subscription returned by the remote API, so that Moshi can decode
 * it into Kotlin objects. Each property's @field:Json annotation binds it to a snake_case key. The
 * nested offer and payment-mode objects decode into their own classes. Status and kind values
 * reuse types declared in BaseSubscription.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.model.BaseSubscription
import com.squareup.moshi.Json

/**
 * Dates arrive and stay as raw strings. Only paymentMode and noRentFromMobileMessage are declared
 * nullable, so the other keys are expected in every payload.
 */
data class SubscriptionResponse(
    @field:Json(name = "subscription_id") val subscriptionId: Int,
    @field:Json(name = "subscriber_id") val subscriberId: Int,
    @field:Json(name = "is_owner") val isOwner: Boolean,
    @field:Json(name = "is_user") val isUser: Boolean,
    @field:Json(name = "holder") val holder: String,
    @field:Json(name = "company") val company: String,
    @field:Json(name = "subscription_date") val subscriptionDate: String,
    @field:Json(name = "inception_date") val inceptionDate: String,
    @field:Json(name = "expiry_date") val expiryDate: String,
    @field:Json(name = "status") val status: BaseSubscription.Status,
    @field:Json(name = "offer") val offer: SubscriptionOffer,
    @field:Json(name = "payment_mode") val paymentMode: PaymentMode?,
    @field:Json(name = "car_categories") val carCategories: List<String>,
    @field:Json(name = "no_rent_from_mobile_message") val noRentFromMobileMessage: String?,
    @field:Json(name = "rental_packages_enabled") val rentalPackagesEnabled: Boolean
) {

    data class SubscriptionOffer(
        @field:Json(name = "name") val name: String,
        @field:Json(name = "title") val title: String,
        @field:Json(name = "kind") val kind: BaseSubscription.OfferKind
    )

    /**
     * Unlike the parent class, two of its property names keep the snake_case spelling of their
     * JSON keys.
     */
    data class PaymentMode(
        @field:Json(name = "kind") val kind: BaseSubscription.PaymentModeKind,
        @field:Json(name = "status") val status: BaseSubscription.PaymentModeStatus,
        @field:Json(name = "emv_mask") val emv_mask: String,
        @field:Json(name = "expiry_date") val expiry_date: String
    )
}
