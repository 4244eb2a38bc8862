package com.ixrotec.autopartage.ui.bills.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.bills.PdfUserBillsHelper
import l.b.a0.c
import l.b.b0.a as Schedulers
import l.b.u.a.a

class BillsHistoryPresenter : BillsHistoryContract.Presenter() {
    /**
     * Returns the same lazily created instance on every call, so the bills source is observed once
     * per presenter.
     */
    override fun getBills(): LiveData<List<Bill>> { return bills }


    // Created on first access; posts every update of the locally stored bills.
    private val bills: MutableLiveData<List<Bill>> by lazy {
        MutableLiveData<List<Bill>>().also {
            c.h(
                BillsDataManager.observeBills()
                    .j(Schedulers.c)
                    .e(a.a()),
                onNext = { billsResult ->
                    it.postValue(billsResult)
                }
            )

        }

    }

    /**
     * view() may be null once detached; both callbacks then do nothing beyond printing the stack
     * trace on error.
     */
    override fun downloadPdf(invoiceId: Int, filename: String) {
        c.g(
            NetworkManager.getInstance()
                .getBillPdf(invoiceId)
                .i(Schedulers.c)
                .g(a.a()),
            onError = { err ->
                err.printStackTrace()
                view()?.displayError(ErrorManager.getRequestError(err))
            },
            onSuccess = { response ->
                view()?.openPDF(PdfUserBillsHelper.writePdfFromBase64(filename, response.billBase64))
            }
        )
    }

    /**
     * On success only the refreshing state is cleared; nothing from the result is used here.
     */
    override fun fetchBills() {
        c.g(
            BillsDataManager.fetchBills()
                .i(Schedulers.c)
                .g(a.a()),
            onError = { err ->
                err.printStackTrace()
                view()?.displayError(ErrorManager.getRequestError(err))
            },
            onSuccess = {
                view()?.setRefreshing(false)
            }
        )
    }
}
