/*
 * Moshi reads the bill_base64 string of a JSON reply into this class.
 */
package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

data class BillPdfResponse(
    @Json(name = "bill_base64") val billBase64: String
)
