package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.VouchersResponse
import com.ixrotec.autopartage.utils.time.DateParser

import java.util.Date

/**
 * The API constructor throws NullPointerException when DateParser.parse yields null for expiryDate
 * (usedAt stays null for a voucher not used yet). Missing inclusions become empty descriptions, and hasRemainingInclusions is true
 * whenever remaining services are non-null.
 */
data class Voucher(
        val uid: Int,
        var subscriptionUID: Int,
        var token: String,
        val expiryDate: Date,
        var usedAt: Date?,
        var initialDescription: String,
        var remainingDescription: String,
        var hasRemainingInclusions: Boolean = false
) {
        /**
         * From API
         */

        constructor(vouchersResponse: VouchersResponse) : this(
                vouchersResponse.id,
                vouchersResponse.subscriptionId,
                vouchersResponse.token,
                DateParser.parse(vouchersResponse.expiryDate)!!,
                DateParser.parse(vouchersResponse.usedAt),
                vouchersResponse.initialInclusions?.description ?: "",
                vouchersResponse.remainingInclusions?.description ?: "",
                vouchersResponse.remainingInclusions?.services != null
        )
}
