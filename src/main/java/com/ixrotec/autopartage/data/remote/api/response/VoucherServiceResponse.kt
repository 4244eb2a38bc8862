/*
 * Maps the uppercase RENTAL and SUBSCRIPTION keys to optional per-service details.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class VoucherServiceResponse(
        @Json(name = "RENTAL") val rental: VoucherServiceDetailsResponse?,
        @Json(name = "SUBSCRIPTION") val subscription: VoucherServiceDetailsResponse?
)
