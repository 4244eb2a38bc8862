/*
 * JSON body that sends a voucher token together with a numeric subscription_id.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class AddVoucherPostRequest(
        @field:Json(name = "token")
        val token: String,
        @field:Json(name = "subscription_id")
        val subscriptionId: Int
)
