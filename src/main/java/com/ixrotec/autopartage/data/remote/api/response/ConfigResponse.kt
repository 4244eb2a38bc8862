/*
 * Mapping of a configuration JSON payload onto Kotlin data classes for Moshi, with every nested
 * type scoped inside ConfigResponse. Each @field:Json annotation binds a snake_case key to a
 * camelCase property, so renaming a property keeps working while changing the annotation string
 * breaks parsing. Properties without the annotation take their key from the property name.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Nullable properties (sponsorship program, car categories, US state symbol, map bounding box,
 * charge FAQ) are the only ones typed to accept an absent or null value.
 */
data class ConfigResponse(
    val offers: ConfigOffers,
    @field:Json(name = "customer_care") val customerCare: CustomerCare,
    @field:Json(name = "sponsorship_program") val sponsorshipProgram: SponsorshipProgram?,
    @field:Json(name = "car_categories") val carCategories: List<ConfigVehicleType>?,
    val features: List<String>,
    @field:Json(name = "terms_url") val termsUrl: String,
    @field:Json(name = "currency_symbol") val currencySymbol: String,
    @field:Json(name = "country_symbol") val countrySymbol: String,
    @field:Json(name = "us_state_symbol") val usStateSymbol: String?,
    @field:Json(name = "default_map_bounding_box") val defaultMapBoundingBox: List<ConfigBoundingBox>?,
    @field:Json(name = "map_zoom_threshold") val mapZoomThreshold: Float,
    @field:Json(name = "ticket_subjects") val ticketSubjects: List<TicketSubject>,
    @field:Json(name = "technical_ticket_subjects") val technicalTicketSubjects: List<TicketSubject>,
    val faq: ConfigFaq,
    val consents: List<Consent>,
    @field:Json(name = "update_consents_url") val updateConsentUrl: String
) {
    data class ConfigOffers(
        val url: String,
        val updated: String
    )

    data class CustomerCare(
        @field:Json(name = "phone_string") val phoneString: String,
        @field:Json(name = "phone_uri") val phoneUri: String
    )

    data class SponsorshipProgram(
        @field:Json(name = "voucher_incentive") val voucherIncentive: String,
        val url: String
    )

    data class ConfigVehicleType(
        val id: String,
        val name: String,
        val ordering: Int
    )

    /**
     * Coordinates are kept as strings with the shorter names lat and lng, so consumers must
     * convert them to numbers themselves.
     */
    data class ConfigBoundingBox(
        @field:Json(name = "latitude") val lat: String,
        @field:Json(name = "longitude") val lng: String
    )

    data class TicketSubject(
        val id: String,
        val name: String,
        val hrid: String
    )

    data class ConfigFaq(
        val general: List<ConfigFaqGeneral>,
        val rental: ConfigFaqRental,
        val charge: ConfigFaqCharge?
    ) {
        data class ConfigFaqGeneral(
            val category: String?,
            val questions: List<ConfigFaqTitleContent>
        )

        /**
         * feedbackTitle and feedbackSubtitle carry no Json annotation, so here the payload keys
         * must be camelCase exactly, unlike the snake_case keys elsewhere.
         */
        data class ConfigFaqRental(
            val feedbackTitle: String,
            val feedbackSubtitle: String,
            val start: List<ConfigFaqTitleContent>,
            val end: List<ConfigFaqTitleContent>
        )

        /**
         * Same shape as ConfigFaqRental but a separate type, and ConfigFaq declares it nullable.
         */
        data class ConfigFaqCharge(
            val feedbackTitle: String,
            val feedbackSubtitle: String,
            val start: List<ConfigFaqTitleContent>,
            val end: List<ConfigFaqTitleContent>
        )

        data class ConfigFaqTitleContent(
            val title: String,
            val content: String
        )
    }

    /**
     * Each consent holds a mandatory flag and a list of URLs, and only its description may be
     * null.
     */
    data class Consent(
        val hrid: String,
        val title: String,
        val description: String?,
        val mandatory: Boolean,
        val urls: List<String>
    )
}
