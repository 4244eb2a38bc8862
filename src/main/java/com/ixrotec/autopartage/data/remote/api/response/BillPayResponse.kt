/*
 * Moshi maps a JSON payment reply onto this class by snake_case keys.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class BillPayResponse(
    @Json(name = "cashflow") val cashflow: Int,
    @Json(name = "payment_url") val paymentUrl: String
)
