package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.BillDao
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.BillPayResponse
import com.ixrotec.autopartage.data.remote.api.response.BillsResponse
import com.ixrotec.autopartage.utils.debug.HackConfigBills
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The bills of the user's subscriptions, fetched into the Bill table, and their payment.
 */
object BillsDataManager {

    private val billDao: BillDao
        get() = AutoPartageDB.getDatabase().billDao()

    fun observeBills(): Flowable<List<Bill>> = billDao.observeBills()

    fun fetchBills(): Single<APIResultsResponse<BillsResponse>> =
        (HackConfigBills.fakeBills()?.let { Single.just(APIResultsResponse(it)) } ?: NetworkManager.getInstance().getBills())
            .observeOn(Schedulers.io())
            .doOnSuccess { response -> billDao.mergeFromRemote(response.results.map { Bill(it) }) }

    /**
     * Asks the payment page for the selected bills; save keeps the payment mode used.
     */
    fun payBills(selectedBills: ArrayList<Int>, save: Boolean): Single<BillPayResponse> =
        NetworkManager.getInstance().postPayBills(selectedBills, save)
}
