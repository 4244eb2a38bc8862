/*
 * JSON body that lists the bill ids under selected_bills, plus the save_pmode flag.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class BillPayRequest(
        @field:Json(name = "selected_bills")
        val selectedBills: MutableList<Int>,
        @field:Json(name = "save_pmode")
        val savePmode: Boolean
)
