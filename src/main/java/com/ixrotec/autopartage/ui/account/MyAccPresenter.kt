/*
 * Every read of a badge property builds a new LiveData and starts a database query on the io
 * thread. The LiveData holds no value until the query posts its result. The voucher check goes to
 * the network, and its answer reaches the callback on the main thread, with null standing for a
 * failed request.
 */
package com.ixrotec.autopartage.ui.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.TicketDataManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The badges of My account, read from the database on each call (subscriptions whose payment mode
 * needs an update, unpaid bills, tickets with unread messages), and whether the user has vouchers.
 */
class MyAccPresenter : MyAccContract.Presenter() {

    override val subsWithPaymentModeToUpdate: LiveData<List<Subscription>>
        get() = SubscriptionDataManager.getSubscriptions().map { list -> list.filter { it.hasToUpdatePaymentMode() } }.toLiveData()

    /**
     * first(emptyList()) keeps only the current list, or an empty one if the stream ends without
     * emitting. The LiveData therefore gets a single value and does not follow later changes.
     */
    override val unpaidBills: LiveData<List<Bill>>
        get() = BillsDataManager.observeBills().first(emptyList()).map { list -> list.filter { it.isUnpaid() } }.toLiveData()

    override val unreadMessages: LiveData<List<Ticket>>
        get() = TicketDataManager.observeTickets().first(emptyList()).map { list -> list.filter { !it.hasBeenRead } }.toLiveData()

    override fun getVouchers(userHasVouchers: MyAccContract.UserHasVouchers) {
        NetworkManager.getInstance().getVouchers()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userHasVouchers.userHasVoucher(it.results.isNotEmpty()) }, {
                it.printStackTrace()
                // Null rather than false tells the callback that the request failed, not that the
                // user has no vouchers.
                userHasVouchers.userHasVoucher(null)
            })
    }

    /**
     * postValue is needed because the result arrives on an io thread. On an error the stack trace
     * is only printed and the LiveData stays without a value.
     */
    private fun <T> Single<T>.toLiveData(): LiveData<T> = MutableLiveData<T>().also { liveData ->
        subscribeOn(Schedulers.io()).subscribe({ liveData.postValue(it) }, { it.printStackTrace() })
    }
}
