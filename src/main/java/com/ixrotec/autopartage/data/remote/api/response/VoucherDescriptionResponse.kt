/*
 * Holds a voucher's description: optional service details, period and text, each nullable.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class VoucherDescriptionResponse(
        @Json(name = "services") val services: VoucherServiceResponse?,
        @Json(name = "period") val period: String?,
        @Json(name = "description") val description: String?
)
