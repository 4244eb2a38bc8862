/*
 * Runs a web page for paying bills or changing the payment mode, and turns navigations to the
 * app's callback host into native dialogs and redirections. Callers launch it through the
 * companion functions, which pack the URL and flags into extras. onCreate copies those extras into
 * fields, and BillsWebViewClient later reads those fields when it decides which outcome to show.
 * Success outcomes show the progress bar and ask the presenter to fetch data. The on*Updated view
 * callbacks then hide the bar and show a dialog whose dismissal finishes the screen with a
 * redirection.
 */
package com.ixrotec.autopartage.ui.bills.regul.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.debug.DebugLog
import com.ixrotec.autopartage.utils.system.SystemHelper
import com.ixrotec.autopartage.utils.webview.WebViewActivity
import com.ixrotec.autopartage.utils.webview.WebViewHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import timber.log.Timber

class BillsRegulWebViewActivity : WebViewActivity<BillsRegulWebViewContract.View, BillsRegulWebViewContract.Presenter>(), BillsRegulWebViewContract.View {

    /**
     * Page to open. It is loaded again when the change-payment-mode failure dialog is dismissed,
     * and stays "" if the extra is absent.
     */
    private var url: String = ""
    /**
     * True when the screen was launched to update the payment mode. On a payment success it
     * suppresses the feature-flag route to the "change payment mode needed" outcome.
     */
    private var changePaymentMode: Boolean = false
    /**
     * When true, a payment success always takes the "change payment mode needed" route, whatever
     * the feature flag says.
     */
    private var hasToUpdatePaymentMode: Boolean = false
    /**
     * Passed on to showDialogPaymentSuccess, and from there to the presenter fetch.
     */
    private var areAllBillsSelected: Boolean = false
    /**
     * Lets the progress bar be shown for the first page start only.
     */
    private var alreadyStartedOnce: Boolean = false

    /**
     * Lazy so that the cast runs after initPresenter has created the presenter. It would throw
     * ClassCastException if initPresenter returned any other type.
     */
    private val viewModel: BillsRegulWebViewPresenter by lazy {
        presenter as BillsRegulWebViewPresenter
    }

    /**
     * Retry only dismisses the dialog, and the dismiss listener then reloads the original URL with
     * WebViewHelper.createHeaders(), so the user returns to the change form. Cancel finishes the
     * screen.
     */
    private fun showDialogChangePaymentModeFailed(context: Context) {
        MaterialDialog.Builder(context)
            .title(R.string.error_occurred)
            .content(R.string.bills_regul_webview_dialog_fail_update_content)
            .positiveText(R.string.retry)
            .negativeText(R.string.cancel)
            .onPositive { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .onNegative { _: MaterialDialog, _: DialogAction ->
                this@BillsRegulWebViewActivity.finish()
            }
            .dismissListener {
                findViewById<WebView>(R.id.webview).loadUrl(url, WebViewHelper.createHeaders())
            }
            .show()
    }

    /**
     * No dialog is built here. It shows the progress bar and fetches subscriptions; the success
     * dialog lives in onChangePaymentModeSucceededUpdated.
     */
    private fun showDialogChangePaymentModeSucceeded() {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel.fetchSubscriptions()
    }

    /**
     * Retry dismisses the dialog and the dismiss listener finishes the screen, so both buttons
     * close it. Only Cancel sets RESULT_OK first.
     */
    private fun showDialogPaymentFailed() {
        MaterialDialog.Builder(this)
            .title(R.string.error_occurred)
            .content(R.string.bills_regul_webview_dialog_fail_payment_content)
            .positiveText(R.string.retry)
            .negativeText(R.string.cancel)
            .onPositive { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .onNegative { _: MaterialDialog, _: DialogAction ->
                setResult(Activity.RESULT_OK)
                this@BillsRegulWebViewActivity.finish()
            }
            .dismissListener {
                this@BillsRegulWebViewActivity.finish()
            }
            .show()
    }

    /**
     * Progress stays visible until onPaymentSuccessUpdated hides it.
     */
    private fun showDialogPaymentSuccess(areAllBillsSelected: Boolean) {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel.fetchSubscriptionsAndBills(false, areAllBillsSelected)
    }

    /**
     * Same fetch as a plain success, but with the first argument true and the selection flag
     * forced to false.
     */
    private fun showDialogPaymentSuccessNeedChangePaymentMode() {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        viewModel.fetchSubscriptionsAndBills(true, false)
    }

    /**
     * The slide-out animation is paired with the slide-in set in onCreate, and it runs on every
     * call to finish() from this class.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.transition_hold, R.anim.slide_out_to_right)
    }

    /**
     * Dismissing the OK dialog is the only exit, and it redirects to the map.
     */
    override fun onChangePaymentModeSucceededUpdated() {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE

        MaterialDialog.Builder(this)
            .title(R.string.bills_regul_webview_dialog_success_title)
            .content(R.string.bills_regul_webview_dialog_success_update_content)
            .positiveText(R.string.ok)
            .onPositive { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .dismissListener {
                Timber.d("[Bills] Change Payment succeeded => Redirect to Map")
                NavigationHelper.finishWithRedirection(this@BillsRegulWebViewActivity, "SCREEN_MAP")
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is used only when the intent carries no extras. Missing keys fall back to ""
        // or false.
        val extras: Bundle? = intent.extras ?: savedInstanceState
        url = extras?.getString("BUNDLE_KEY_URL") ?: ""
        changePaymentMode = extras?.getBoolean(BUNDLE_KEY_CHANGE_PAYMENT_MODE) ?: false
        hasToUpdatePaymentMode = extras?.getBoolean(BUNDLE_KEY_PAY_HAS_TO_UPDATE_PAYMENT_MODE) ?: false
        areAllBillsSelected = extras?.getBoolean(BUNDLE_KEY_PAY_ARE_ALL_BILLS_SELECTED) ?: false

        // The fields are assigned before the base class setup runs.
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.bills_regul_webview_title)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.transition_hold)

        if (SystemHelper.isTablet) {
            // We make the WebView's layout params height 2/3 of the screen height
            findViewById<WebView>(R.id.webview).layoutParams.let {
                // Integer division happens before the multiplication. For example, 1920 px gives
                // 1920 / 3 * 2 = 1280, and 1000 px gives 333 * 2 = 666.
                it.height = resources.displayMetrics.heightPixels / 3 * 2
                // The params are assigned back so that the WebView is laid out with the new
                // height.
                findViewById<WebView>(R.id.webview).layoutParams = it
            }
        }
    }

    /**
     * The confirm button dismisses the dialog, and the dismissal redirects to the user
     * subscriptions screen. The Back button redirects to the map instead.
     */
    override fun onPaymentSuccessNeedChangePaymentModeUpdated() {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE

        MaterialDialog.Builder(this)
            .title(R.string.bills_regul_webview_dialog_success_payment_without_updating_title)
            .content(R.string.bills_regul_webview_dialog_success_payment_without_updating_content)
            .positiveText(R.string.error_update_needed_confirm)
            .negativeText(R.string.back)
            .onPositive { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .onNegative { _: MaterialDialog, _: DialogAction ->
                Timber.d("[Bills] Payment Success and Change Payment needed => Redirect to Map")
                NavigationHelper.finishWithRedirection(this@BillsRegulWebViewActivity, "SCREEN_MAP")
            }
            .dismissListener {
                Timber.d("[Bills] Payment Success and Change Payment needed => Redirect to User Subscriptions")
                NavigationHelper.finishWithRedirection(this@BillsRegulWebViewActivity, "SCREEN_ACC_SUBS")
            }
            .show()
    }

    override fun onPaymentSuccessUpdated(areAllBillsSelected: Boolean) {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE

        MaterialDialog.Builder(this)
            .title(R.string.bills_regul_webview_dialog_success_title)
            .content(if (areAllBillsSelected) R.string.bills_regul_webview_dialog_success_payment_content else R.string.bills_regul_webview_dialog_success_payment_content_only_selected)
            .positiveText(R.string.ok)
            .onPositive { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .dismissListener {
                Timber.d("[Bills] Payment Success => Redirect to Map")
                NavigationHelper.finishWithRedirection(this@BillsRegulWebViewActivity, "SCREEN_MAP")
            }
            .show()
    }

    /**
     * The client passed in is ignored, so every WebView set up by the base class gets
     * BillsWebViewClient.
     */
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(BillsWebViewClient())
    }

    override fun initPresenter(): BillsRegulWebViewContract.Presenter {
        return BillsRegulWebViewPresenter()
    }

    companion object {
        private const val BUNDLE_KEY_CHANGE_PAYMENT_MODE = "BUNDLE_KEY_CHANGE_PAYMENT_MODE"
        private const val BUNDLE_KEY_PAY_HAS_TO_UPDATE_PAYMENT_MODE = "BUNDLE_KEY_PAY_HAS_TO_UPDATE_PAYMENT_MODE"
        private const val BUNDLE_KEY_PAY_ARE_ALL_BILLS_SELECTED = "BUNDLE_KEY_PAY_ARE_ALL_BILLS_SELECTED"

        /**
         * Read only when the resource flag below is on. Each intercepted callback shows outcome 1
         * to 5 in turn. At 5 the value is reset to 0 and then incremented, so the sequence starts
         * again at 1. The counter is shared by all instances.
         */
        var dialogHack = 1

        /**
         * Caller-supplied flags decide which success dialog appears later; see the branch on
         * "bills_payment_success".
         */
        fun startActivityForResultPayBill(
                activity: Activity,
                paymentUrl: String,
                changePaymentMode: Boolean,
                hasToUpdatePaymentMode: Boolean,
                areAllBillsSelected: Boolean
        ) {
            OverrideChecker
                .createIntent(activity, BillsRegulWebViewActivity::class.java)
                .apply {
                    Bundle().apply {
                        putString("BUNDLE_KEY_URL", paymentUrl)
                        putBoolean("BUNDLE_KEY_IS_AUTH_NEEDED", true)
                        putBoolean(BUNDLE_KEY_CHANGE_PAYMENT_MODE, changePaymentMode)
                        putBoolean(BUNDLE_KEY_PAY_HAS_TO_UPDATE_PAYMENT_MODE, hasToUpdatePaymentMode)
                        putBoolean(BUNDLE_KEY_PAY_ARE_ALL_BILLS_SELECTED, areAllBillsSelected)
                    }.also {
                        putExtras(it)
                        // Both launchers use REQUEST_CODE_NAV, so the caller cannot tell a payment
                        // from a payment-mode update by the code alone.
                        activity.startActivityForResult(this, NavigationHelper.REQUEST_CODE_NAV)
                    }
                }
        }

        /**
         * If ConfigDataManager returns no URL for the subscription, nothing is launched. The two
         * payment flags are left out, so onCreate reads them as false.
         */
        fun startActivityForResultUpdatePaymentMode(activity: Activity, subscriptionUid: Int) {
            ConfigDataManager.getBackEndPaymentUpdateUrl(subscriptionUid.toString())?.let { url ->
                OverrideChecker
                    .createIntent(activity, BillsRegulWebViewActivity::class.java)
                    .apply {
                        Bundle().apply {
                            putString("BUNDLE_KEY_URL", url)
                            putBoolean("BUNDLE_KEY_IS_AUTH_NEEDED", true)
                            putBoolean(BUNDLE_KEY_CHANGE_PAYMENT_MODE, true)
                        }.also {
                            putExtras(it)
                            activity.startActivityForResult(this, NavigationHelper.REQUEST_CODE_NAV)
                        }
                    }
            }
        }
    }

    /**
     * Adds progress-bar handling and callback interception on top of LoadingWebViewClient.
     */
    inner class BillsWebViewClient : LoadingWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // After the first start, any later start hides the bar, and onPageFinished hides it as
            // well.
            if (!alreadyStartedOnce) {
                alreadyStartedOnce = true
                findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            } else {
                findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
            }
        }

        /**
         * Returning true consumes the navigation so the WebView does not load it.
         */
        override fun overrideUrlLoading(uri: Uri, url: String?): Boolean {
            val scheme = uri.scheme ?: ""
            val authority = uri.authority ?: ""
            val pathSegments = uri.pathSegments

            Timber.d("[Bills] shouldOverrideUrlLoading: $url")

            if (DebugLog.isTestVersion()) {
                Toast.makeText(
                    this@BillsRegulWebViewActivity,
                    "[ONLY TEST VERSION] $url",
                    Toast.LENGTH_LONG
                ).show()
            }

            // Kotlin's `and` evaluates both operands. The block runs only for an http-type scheme
            // on the callback host.
            if (WebViewHelper.isProtocolHttp(scheme) and (authority == "app-callback.example")) {
                // A callback URL with no path segments is still consumed, but nothing happens.
                if (pathSegments.size >= 1) {

                    // When this resource flag is on, the real path is ignored and the counter
                    // picks the outcome.
                    if (resources.getBoolean(R.bool.hack_fake_bills_regul_selection_bypass_web_dialog_enabled)) {

                        if (dialogHack == 1) showDialogPaymentSuccessNeedChangePaymentMode()
                        if (dialogHack == 2) showDialogPaymentSuccess(areAllBillsSelected)
                        if (dialogHack == 3) showDialogPaymentFailed()
                        if (dialogHack == 4) showDialogChangePaymentModeSucceeded()
                        if (dialogHack == 5) {
                            showDialogChangePaymentModeFailed(this@BillsRegulWebViewActivity)
                            dialogHack = 0
                        }
                        dialogHack++

                        return true
                    }

                    // Only the first path segment is matched. Any unknown segment is consumed with
                    // no action.
                    when (pathSegments[0]) {
                        "bills_payment_success" -> {
                            // Example: with the feature enabled and launched via
                            // startActivityForResultPayBill(changePaymentMode = false), the result
                            // is the "change needed" route. Launched via
                            // startActivityForResultUpdatePaymentMode, changePaymentMode is true
                            // and hasToUpdatePaymentMode is false, so the result is the plain
                            // success.
                            if ((ConfigDataManager.isFeatureEnabled("update_payment_mode_during_bills_payment") && !changePaymentMode)
                                || hasToUpdatePaymentMode
                            ) {
                                showDialogPaymentSuccessNeedChangePaymentMode()
                            } else {
                                showDialogPaymentSuccess(areAllBillsSelected)
                            }
                        }

                        "bills_payment_failed" -> showDialogPaymentFailed()

                        "bills_payment_cancel" -> finish()

                        "change_payment_mode_success" -> showDialogChangePaymentModeSucceeded()

                        "change_payment_mode_failed" -> showDialogChangePaymentModeFailed(this@BillsRegulWebViewActivity)

                        "change_payment_mode_cancel" -> finish()
                    }
                }

                return true
            }

            // Navigations outside the callback host fall through to LoadingWebViewClient's own
            // handling.
            return super.overrideUrlLoading(uri, url)
        }
    }
}
