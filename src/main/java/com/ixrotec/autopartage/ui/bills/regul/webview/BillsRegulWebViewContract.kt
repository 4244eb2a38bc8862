/*
 * Declares the view callbacks and presenter operations for a bill payment web view, where the
 * presenter refreshes data and then reports the payment outcome through these callbacks.
 */
package com.ixrotec.autopartage.ui.bills.regul.webview

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface BillsRegulWebViewContract {

    interface View : ActivityContract.View {

        fun onPaymentSuccessUpdated(allPaid: Boolean)
        fun onPaymentSuccessNeedChangePaymentModeUpdated()
        fun onChangePaymentModeSucceededUpdated()
    }

    abstract class Presenter : ActivityPresenter<View>() {
        /**
         * changePaymentMode picks which view callback is sent afterwards, and allPaid is passed
         * through to onPaymentSuccessUpdated.
         */
        abstract fun fetchSubscriptionsAndBills(changePaymentMode: Boolean, allPaid: Boolean)
        abstract fun fetchSubscriptions()
    }
}
