/*
 * Connects the bills history view to the stored bills and to network requests. The bills stream
 * from BillsDataManager is piped into LiveData, and its subscription is added to the presenter's
 * disposables. fetchBills asks for a refresh of the bills, and downloadPdf gets an invoice as
 * base64 and writes it to a file for the view. Both requests do their work on the io scheduler and
 * deliver results on the main thread. Failures are printed and shown through displayError, and
 * results are dropped when view() returns null.
 */
package com.ixrotec.autopartage.ui.bills.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.bills.PdfUserBillsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BillsHistoryPresenter : BillsHistoryContract.Presenter() {
    /**
     * The first call reads the lazy property, which starts the subscription to stored bills; later
     * calls return the same instance.
     */
    override fun getBills(): LiveData<List<Bill>> { return bills }


    // Created on first access; posts every update of the locally stored bills.
    private val bills: MutableLiveData<List<Bill>> by lazy {
        MutableLiveData<List<Bill>>().also {
                BillsDataManager.observeBills()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = { billsResult ->
                    it.postValue(billsResult)
                }
            ).addTo(disposables)

        }

    }

    /**
     * The base64 PDF in the response is written to a file named after filename, and that file is
     * passed to openPDF.
     */
    override fun downloadPdf(invoiceId: Int, filename: String) {
            NetworkManager.getInstance()
                .getBillPdf(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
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
     * On success this only turns off the refresh indicator; the bills are not passed here, so the
     * view sees any change only through the LiveData from getBills.
     */
    override fun fetchBills() {
            BillsDataManager.fetchBills()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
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
