/*
 * Holds the quantity and price for one voucher service; both may be null.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class VoucherServiceDetailsResponse(
    @Json(name = "quantity") val quantity: Long?,
    @Json(name = "price") val price: Long?
)
