/*
 * Builds a bill PDF name: bill 42 gives the app name followed by _bill_42.pdf.
 */
package com.ixrotec.autopartage.ui.bills

import android.content.Context
import com.ixrotec.autopartage.R

object BillsHelper {
    fun formatBillPdfFileName(context: Context, billNumber: Int): String {
        return "${context.getString(R.string.app_name)}_bill_$billNumber.pdf"
    }
}
