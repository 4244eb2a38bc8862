/*
 * Turns three notification switches into the list of enabled preference names sent as "push"; a
 * false switch leaves its name out, so all switches off yields an empty list.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PushMobileCustomerPreferencesRequest(@field:Json(name = "push") val push: MutableList<String> = mutableListOf()) {

    enum class PushMobilePrefsOptions(val fieldName: String) {
        @Json(name = "marketing") MARKETING("marketing"),
        @Json(name = "software") SOFTWARE("software"),
        @Json(name = "partners") PARTNERS("partners")
    }

    /**
     * Names are added in the order marketing, software, partners; e.g. (true, false) gives
     * ["marketing"], because partners defaults to false.
     */
    constructor(promotionNotifsOption: Boolean, systemNotifsOption: Boolean, partnerNotifsOption: Boolean = false) : this() {
        if (promotionNotifsOption) push.add(PushMobilePrefsOptions.MARKETING.fieldName)
        if (systemNotifsOption) push.add(PushMobilePrefsOptions.SOFTWARE.fieldName)
        if (partnerNotifsOption) push.add(PushMobilePrefsOptions.PARTNERS.fieldName)
    }
}
