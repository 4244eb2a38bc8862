/*
 * Declares the contract for a presenter that observes end-of-rental and end-of-charge events and a
 * view that shows the matching dialogs.
 */
package com.ixrotec.autopartage.ui.base

import io.reactivex.disposables.Disposable

class ActivityContract {
    abstract class Presenter<T : View> : BasePresenter<T>() {
        abstract fun observeEndOfRental(): Disposable
        abstract fun observeEndOfCharge(): Disposable
    }

    interface View : BaseContract.View {
        fun displayEndOfRentalDialog()
        fun displayEndOfChargeDialog()
    }
}
