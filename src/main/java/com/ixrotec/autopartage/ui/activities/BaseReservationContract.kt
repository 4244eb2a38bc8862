/*
 * Defines the contract between reservation screens and their presenter. The presenter answers
 * whether a reservation may proceed and starts a rental. The view supplies its host activity and
 * default dialogs and redirects, most of which call refreshView before navigating or when a dialog
 * closes. The discard dialogs share one builder whose confirm button hands the same station,
 * category and price back through startRentalPresenter.
 */
package com.ixrotec.autopartage.ui.activities

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.activities.rental.StartRentalActivity
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter
import com.ixrotec.autopartage.ui.offers.webview.RatesWebViewActivity
import com.ixrotec.autopartage.utils.OverrideChecker

interface BaseReservationContract {

    /**
     * Presenters are bound to a view type that implements this contract's View.
     */
    abstract class Presenter<V : BaseReservationContract.View> : BasePresenter<V>()
    {
        abstract fun isPrecheckReserveOK(): Boolean

        /**
         * isPreResa defaults to false, so callers only pass it for a pre-reservation.
         */
        abstract fun startRental(stationId: String, carCategory: CarCategory?, isPreResa: Boolean = false, quotedPrice: Int)
    }


    interface View : BaseContract.View {

        /**
         * Nullable host activity; every dialog helper and redirectToMyAccount silently skip their
         * work when it is null.
         */
        val viewActivity: FragmentActivity?

        fun refreshView()
        fun displayErrorRefreshAvailabilities(message: String)

        fun redirectToChangePMode(subsUid: Int)
        fun redirectToPayBills()

        /**
         * Unlike redirectToMyAccount, this passes viewActivity to RatesWebViewActivity without a
         * null check.
         */
        fun redirectToRates() {
            refreshView()
            RatesWebViewActivity.startActivityForResult(viewActivity)
        }

        /**
         * The intent is built through OverrideChecker rather than directly, then receives an empty
         * extras bundle.
         */
        fun redirectToMyAccount() {
            refreshView()
            viewActivity?.let {
                val intent = OverrideChecker.createIntent(it, MyAccActivity::class.java)
                val bd = Bundle()
                intent.putExtras(bd)
                it.startActivity(intent)
            }
        }

        /**
         * Callback the discard dialogs invoke when the user confirms, receiving the arguments the
         * dialog was opened with.
         */
        fun startRentalPresenter(stationId: String, carCategory: CarCategory?, quotedPrice: Int)

        /**
         * The positive button forwards the captured stationId, carCategory and quotedPrice
         * unchanged, and the negative button only dismisses. The dismiss listener refreshes the
         * view on every close, including after confirmation.
         */
        private fun openDialogDiscard(stationId: String, carCategory: CarCategory?, titleId: Int, quotedPrice: Int) {
            viewActivity?.let { act ->
                MaterialDialog.Builder(act)
                        .title(act.getText(titleId))
                        .positiveText(R.string.next_step_confirm)
                        .negativeText(R.string.cancel)
                        .onPositive { _, _ -> startRentalPresenter(stationId, carCategory, quotedPrice) }
                        .onNegative { dialog, _ -> dialog.dismiss() }
                        .dismissListener { refreshView() }
                        .show()
            }
        }

        /**
         * Informational dialog with a single OK button that refreshes the view when it closes.
         */
        fun openDialogNoRentalFromApp(message: String) {
            viewActivity?.let { act ->
                MaterialDialog.Builder(act)
                        .title(message)
                        .positiveText(R.string.ok)
                        .dismissListener { refreshView() }
                        .show()
            }
        }

        /**
         * The view is refreshed before the dialog shows, not on dismiss. Confirming redirects to
         * payment-mode change for the given subscription uid.
         */
        fun openDialogSubsSuspendedInvalidPMode(subsUid: Int) {
            viewActivity?.let { act ->
                refreshView()
                MaterialDialog.Builder(act)
                        .title(R.string.bills_regul_banner_please_pay)
                        .content(R.string.bills_regul_info_expired)
                        .positiveText(R.string.reservation_suspended_cmode_confirm)
                        .onPositive { _, _ -> redirectToChangePMode(subsUid) }
                        .negativeText(R.string.cancel)
                        .show()
            }
        }

        /**
         * Same flow as the payment-mode dialog, but confirming leads to bill payment.
         */
        fun openDialogSubsSuspendedUnpaidBills() {
            viewActivity?.let { act ->
                refreshView()
                MaterialDialog.Builder(act)
                        .title(R.string.bills_regul_banner_please_pay)
                        .content(R.string.bills_regul_banner_from_resa_description)
                        .positiveText(R.string.bills_regul_pay)
                        .onPositive { _, _ -> redirectToPayBills() }
                        .negativeText(R.string.cancel)
                        .show()
            }
        }

        /**
         * Although the content covers both reasons, the positive button only redirects to bill
         * payment.
         */
        fun openDialogSubsSuspendedUnpaidBillsAndInvalidPMode() {
            viewActivity?.let { act ->
                refreshView()
                MaterialDialog.Builder(act)
                        .title(R.string.bills_regul_banner_please_pay)
                        .content(R.string.reservation_suspended_reasons)
                        .positiveText(R.string.bills_regul_pay)
                        .onPositive { _, _ -> redirectToPayBills() }
                        .negativeText(R.string.cancel)
                        .show()
            }
        }

        /**
         * Each of these discard variants only chooses the warning title for the case at hand and
         * delegates to openDialogDiscard.
         */
        fun openDialogDiscardPreResaForRental(stationId: String, carCategory: CarCategory?, quotedPrice: Int) {
            openDialogDiscard(stationId, carCategory, R.string.start_rental_warning_preresa_23, quotedPrice)
        }

        fun openDialogDiscardOtherResaForRental(stationId: String, stationName: String, carCategory: CarCategory?, quotedPrice: Int) {
            openDialogDiscard(stationId, carCategory, R.string.start_rental_warning_other_resa_24, quotedPrice)
        }

        fun openDialogDiscardPreResaAndOtherResaForRental(stationId: String, stationName: String, carCategory: CarCategory?, quotedPrice: Int)
                = openDialogDiscard(stationId, carCategory, R.string.start_rental_warning_other_resa_and_preresa_26, quotedPrice)

        fun openDialogDiscardActualResaForRental(stationId: String, carCategory: CarCategory?, quotedPrice: Int) {
            openDialogDiscard(stationId, carCategory, R.string.start_rental_warning_actual_resa_25, quotedPrice)
        }

        fun openDialogDiscardPreResaAndActualResaForRental(stationId: String, carCategory: CarCategory?, quotedPrice: Int) {
            openDialogDiscard(stationId, carCategory, R.string.start_rental_warning_actual_resa_and_preresa_27, quotedPrice)
        }

        /**
         * Refreshes the view, then launches StartRentalActivity for a result with the reservation
         * and station ids. viewActivity is passed without a null check.
         */
        fun onStartedRental(reservationId: Int, stationId: String) {
            refreshView()
            StartRentalActivity.startActivityForResult(viewActivity, reservationId, stationId)
        }
    }
}
