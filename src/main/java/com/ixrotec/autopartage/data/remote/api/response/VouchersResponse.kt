package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * A voucher of a subscription; dates stay strings, as in the other responses.
 */
data class VouchersResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "subscription_id") val subscriptionId: Int,
    @Json(name = "token") val token: String,
    @Json(name = "expiry_date") val expiryDate: String?,
    @Json(name = "used_at") val usedAt: String?,
    @Json(name = "initial_inclusions") val initialInclusions: VoucherDescriptionResponse?,
    @Json(name = "remaining_inclusions") val remainingInclusions: VoucherDescriptionResponse?
)
