/*
 * Moshi maps one JSON bill record onto this class by its snake_case keys. Dates arrive as raw
 * strings, and amounts arrive as whole Long numbers.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.ixrotec.autopartage.data.local.entity.Bill
import com.squareup.moshi.Json

/**
 * Each field is declared non-null. The status key decodes straight into Bill.Status from the local
 * entity layer.
 */
data class BillsResponse(
    @Json(name = "status") val status: Bill.Status,
    @Json(name = "due_date") val dueDate: String,
    @Json(name = "issue_date") val issueDate: String,
    @Json(name = "amount_net") val amountNet: Long,
    @Json(name = "id") val id: Int,
    @Json(name = "due_amount") val dueAmount: Long,
    @Json(name = "offer") val offer: String,
    @Json(name = "subscription_creation") val subscriptionCreation: String,
    @Json(name = "subscription_id") val subscriptionId: Int
)
