/*
 * Adds channel, invoice, payload, fallback and expiry fields to the base response, defaulting to
 * empty strings or zero.
 */
package com.garrovo.pgw.sdk.android.model.api

@kotlinx.serialization.Serializable
sealed class BaseTransactionResultResponse : BaseResponse() {
    val channelCode: String = ""
    val invoiceNo: String = ""
    val type: String = ""
    val data: String = ""
    val fallbackData: String = ""
    var expiryTimer: Int = 0
        private set
    val expiryDescription: String = ""
}
