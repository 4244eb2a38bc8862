/*
 * Refreshes subscriptions, and sometimes bills, after a web payment, then tells the view which
 * outcome to show. Each method first reads the current user with blockingGet, runs the requests on
 * the io scheduler and delivers results on the Android main thread. On failure the error is shown
 * through displayError, but the same outcome callback is still sent. So the view moves on whether
 * or not the refresh worked.
 */
package com.ixrotec.autopartage.ui.bills.regul.webview

import com.ixrotec.autopartage.data.manager.BillsDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BillsRegulWebViewPresenter() : BillsRegulWebViewContract.Presenter() {

    override fun fetchSubscriptionsAndBills(changePaymentMode: Boolean, allPaid: Boolean) {

        // blockingGet runs on the calling thread, before subscribeOn takes effect, so fetching the
        // user blocks the caller until it returns.
        val user = UserDataManager.getUser().blockingGet()
        val subsObservable = SubscriptionDataManager.fetchSubscriptions(user).toObservable()
        val billsObservable = BillsDataManager.fetchBills().toObservable()

        // combineLatest emits only after both sources have emitted at least once. The pair it
        // builds is ignored in onNext, so an emission only signals that the refresh finished.
        Observables.combineLatest(subsObservable, billsObservable) { subscriptionsResponse, billsResponse ->
            Pair(subscriptionsResponse.results, billsResponse.results)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { throwable ->
                            throwable.printStackTrace()
                            view()?.displayError(ErrorManager.getRequestError(throwable))
                            if (!changePaymentMode)
                                view()?.onPaymentSuccessUpdated(allPaid)
                            else
                                view()?.onPaymentSuccessNeedChangePaymentModeUpdated()
                        },
                        onNext = { _ ->
                            if (!changePaymentMode)
                                view()?.onPaymentSuccessUpdated(allPaid)
                            else
                                view()?.onPaymentSuccessNeedChangePaymentModeUpdated()

                        }
                )
    }

    /**
     * Subscriptions are fetched as a Single (handled with onSuccess), and
     * onChangePaymentModeSucceededUpdated is sent whether the request succeeds or fails.
     */
    override fun fetchSubscriptions() {

        SubscriptionDataManager
                .fetchSubscriptions(UserDataManager.getUser().blockingGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { throwable ->
                            throwable.printStackTrace()
                            view()?.displayError(ErrorManager.getRequestError(throwable))
                            view()?.onChangePaymentModeSucceededUpdated()
                        },
                        onSuccess = { _ ->
                            view()?.onChangePaymentModeSucceededUpdated()
                        }
                )
    }
}
