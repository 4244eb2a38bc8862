/*
 * Presents a user's unpaid bills grouped by subscription and passes fetch and payment requests to
 * BillsDataManager. The bills LiveData is built on the first getBills call and subscribes to
 * observeBills, so each emission regroups and re-sorts the list. fetchBills only triggers a
 * refresh, and its results arrive through that stream. Errors reach the view through ErrorManager.
 */
package com.ixrotec.autopartage.ui.bills.regul

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.bills.regul.BillsRegulContract.BillModel
import com.ixrotec.autopartage.ui.bills.regul.BillsRegulContract.BillsSortedModel
import com.ixrotec.autopartage.utils.debug.HackConfigBills
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class BillsRegulPresenter : BillsRegulContract.Presenter() {

	/**
	 * Lazy, so the observation starts only when bills are first requested, and only once per
	 * presenter.
	 */
	private val bills by lazy {
		MutableLiveData<List<BillsSortedModel>>().also {
			BillsDataManager
				.observeBills()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeBy { billsDao ->
					val sortedBillsOrSubscription = mutableListOf<BillsSortedModel>()
					// Groups unpaid bills by subscriptionUID in first-seen order. For example,
					// bills for subscriptions 5, 7, 5 yield two groups: 5 with two bills and 7
					// with one.
					billsDao
						.filter { bill -> bill.isUnpaid() }
						.forEach { bill ->
							val subscription = sortedBillsOrSubscription.firstOrNull { billedSubs ->
								billedSubs.subsUID == bill.subscriptionUID
							}

							// The payment-mode flag is read once per group, from the first bill's
							// subscription, and is false when that subscription is not found.
							if (subscription == null) {
								sortedBillsOrSubscription.add(
									BillsSortedModel(
										arrayListOf(BillModel(bill)),
										bill.subscriptionUID,
										bill.offer,
										SubscriptionDataManager.getSubscriptionById(bill.subscriptionUID)?.isPaymentModeStatusInvalid ?: false
									)
								)
							} else {
								subscription.billsModel.add(BillModel(bill))
							}
						}
					// Hacky code
					HackConfigBills.fakeBill()?.let { newBill ->
						Timber.d("[Hack][Bills] Add an additional element")
						// This group is appended before the sort, so its subsUID orders it among
						// the real groups.
						sortedBillsOrSubscription.add(
							BillsSortedModel(
								arrayListOf(BillModel(Bill(newBill))),
								123,
								"Yep",
								false
							))
					}
					// Hacky code
					if (sortedBillsOrSubscription.size > 1)
						// Puts the highest subscription UID first.
						sortedBillsOrSubscription.sortByDescending { subs -> subs.subsUID } //Bill sorted by idSubscription
					// Each emission replaces the whole list rather than merging into it.
					it.postValue(sortedBillsOrSubscription)
				}.addTo(disposables)
		}
	}

	/**
	 * The success value is ignored because new bills reach the view through the observeBills
	 * stream behind bills.
	 */
	override fun fetchBills() {
		BillsDataManager.fetchBills()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(
				onSuccess = { /* Nothing */ },
				onError = { throwable ->
					throwable.printStackTrace()
					view()?.displayError(ErrorManager.getRequestError(throwable))
				}
			)
	}

	override fun getBills(): LiveData<List<BillsSortedModel>> {
		return bills
	}

	override fun payBills(selectedBills: ArrayList<Int>, save: Boolean, hasToUpdatePMode: Boolean,areAllBillSelected: Boolean) {
		// When this resource flag is set, no request is made and the view gets a success with an
		// empty payment URL.
		if (BaseApp.resources().getBoolean(R.bool.hack_fake_bills_regul_selection_enabled)) {
			view()?.onPayBillsSuccess("", save, hasToUpdatePMode, areAllBillSelected)
			return
		}

		// Only selectedBills and save go to the request. The other two flags are just handed back
		// to the view with the result.
		BillsDataManager.payBills(selectedBills, save)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(
				onSuccess = { billPay ->
					view()?.onPayBillsSuccess(billPay.paymentUrl, save, hasToUpdatePMode, areAllBillSelected)
				},
				onError = { throwable ->
					throwable.printStackTrace()
					view()?.displayError(ErrorManager.getRequestError(throwable))
				}
			)
	}
}
