package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json as k_2

/**
 * selectedBills may be empty; nothing here requires at least one entry.
 */
data class BillPayRequest(
        @field:k_2(name = "selected_bills")
        val selectedBills: MutableList<Int>,
        @field:k_2(name = "save_pmode")
        val savePmode: Boolean
)
