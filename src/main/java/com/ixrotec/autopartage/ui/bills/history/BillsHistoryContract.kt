/*
 * Declares the bills history screen's contract. The view can open a PDF file and toggle its
 * refresh indicator. The presenter exposes the bills as LiveData, downloads an invoice PDF under a
 * given filename, and starts a refresh of the bills.
 */
package com.ixrotec.autopartage.ui.bills.history

import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import java.io.File

interface BillsHistoryContract {
    interface View : ActivityContract.View {
        fun openPDF(file: File)
        /**
         * The presenter calls this with false once a bill fetch succeeds.
         */
        fun setRefreshing(refreshing: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun getBills(): LiveData<List<Bill>>
        abstract fun downloadPdf(invoiceId: Int, filename: String)
        abstract fun fetchBills()
    }

    data class BillModel(
        val subId: Int,
        val bill: Bill
    )
}
