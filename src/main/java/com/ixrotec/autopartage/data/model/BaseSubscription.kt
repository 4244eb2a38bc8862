/*
 * Holds the enums for a subscription: its lifecycle status, its offer type, its payment mode and
 * that mode's validation state, and how prices are shown. The outer class has no fields and only
 * namespaces them. Each constant is bound through Moshi's @Json to the exact API string.
 */
package com.ixrotec.autopartage.data.model

import com.squareup.moshi.Json

class BaseSubscription {

    /**
     * Status values are lowercase on the wire, while PaymentModeKind and PaymentModeStatus use
     * upper case, and Moshi compares these strings exactly.
     */
    enum class Status(val fieldName: String) {

        @Json(name = "new") NEW("new"),
        @Json(name = "valid") VALID("valid"),
        @Json(name = "future") FUTURE("future"),
        @Json(name = "expired") EXPIRED("expired"),
        @Json(name = "cancelled") CANCELLED("cancelled"),
        @Json(name = "suspended") SUSPENDED("suspended")
    }

    enum class OfferKind(val fieldName: String) {

        @Json(name = "car_sharing") CAR_SHARING("car_sharing"),
        @Json(name = "charge") CHARGE("charge"),
        @Json(name = "charge_two_wheels") CHARGE_TWO_WHEELS("charge_two_wheels"),
        @Json(name = "charge_restricted") CHARGE_RESTRICTED("charge_restricted")
    }

    enum class PaymentModeKind(val fieldName: String) {

        @Json(name = "EMV") EMV("EMV"),
        @Json(name = "WEB_EMV") WEB_EMV("WEB_EMV"),
        @Json(name = "IBAN") IBAN("IBAN"),
        @Json(name = "FREE") FREE("FREE"),
        @Json(name = "MONEY_ORDER") MONEY_ORDER(""),
        @Json(name = "TRANSFER") TRANSFER("TRANSFER"),
        @Json(name = "MANUAL") MANUAL("MANUAL")
    }

    enum class PaymentModeStatus(val fieldName: String) {

        @Json(name = "PENDING") PENDING("PENDING"),
        @Json(name = "VALID") VALID("VALID"),
        @Json(name = "REJECTED") REJECTED("REJECTED")
    }

    /**
     * TI and TE are the strings the API uses, and the constant names spell them out as tax
     * included and tax excluded.
     */
    enum class DisplayPrice(val fieldName: String) {

        @Json(name = "TI") TAX_INCLUDED("TI"),
        @Json(name = "TE") TAX_EXCLUDED("TE")
    }
}
