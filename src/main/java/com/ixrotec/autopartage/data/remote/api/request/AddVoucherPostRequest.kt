package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * subscriptionId is an Int, so it can never be null.
 */
data class AddVoucherPostRequest(
        @field:k_2(name = "token")
        val token: String,
        @field:k_2(name = "subscription_id")
        val subscriptionId: Int
)
