package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * Holds only customer_identifier, which is non-null and required.
 */
data class AccountActivationAskRequest(
        @field:k_2(name = "customer_identifier")
        val customerIdentifier: String
)
