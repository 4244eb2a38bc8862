/*
 * JSON body with the single customer_identifier field that asks for activation.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class AccountActivationAskRequest(
        @field:Json(name = "customer_identifier")
        val customerIdentifier: String
)
