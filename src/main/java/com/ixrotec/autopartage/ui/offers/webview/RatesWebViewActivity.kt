/*
 * Shows the rates page: loading first refreshes config when ConfigDataManager returns a request,
 * then waits for the offers to be ready, fills the rates mustache template and loads it as HTML.
 * RatesWebViewClient intercepts link taps and sends offer and subscribe links to openOffer.
 * Signed-out users go to sign-up first, and the result comes back under REQUEST_CODE_RATES before
 * SubsWebViewActivity opens. Any load error shows a retry/cancel dialog, and cancelling it closes
 * the screen.
 */
package com.ixrotec.autopartage.ui.offers.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.OffersManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.account.signup.SignUpFormActivity
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.offers.download.OffersFilePathHelper
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.webview.MustacheHelper
import com.ixrotec.autopartage.utils.webview.WebViewActivity
import com.ixrotec.autopartage.utils.webview.WebViewHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import timber.log.Timber

class RatesWebViewActivity : WebViewActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>() {

    override val batchTrackPage = "tarifs"

    companion object {
        /**
         * Passed to the sign-up screen by openOffer and matched again in onActivityResult to
         * continue to the subscription screen.
         */
        private val REQUEST_CODE_RATES = 105

        /**
         * Does nothing when activity is null; otherwise the intent carries an empty extras bundle.
         */
        fun startActivityForResult(activity: Activity?) {
            if (activity != null) {
                val intent = OverrideChecker.createIntent(activity, RatesWebViewActivity::class.java)
                val b = Bundle()
                intent.putExtras(b)
                // The caller gets the result under REQUEST_CODE_NAV. REQUEST_CODE_RATES is used
                // only for this screen's own sign-up round trip.
                activity.startActivityForResult(intent, NavigationHelper.REQUEST_CODE_NAV)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = findViewById<TextView>(R.id.toolbar_title)
        title.text = getString(R.string.edito_rates)
    }

    /**
     * Every branch returns true, so the WebView never loads a tapped URL itself. Only the two
     * known hosts trigger any action, and everything else is silently swallowed.
     */
    inner class RatesWebViewClient : WebViewActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>.LoadingWebViewClient() {
        override fun overrideUrlLoading(uri: Uri, url: String?): Boolean {
            // Null scheme or authority become empty strings, so such URIs fall through to the else
            // branches. Because authority includes any port or user info, a link such as
            // carsharing.example:8080 does not match the host checks.
            val scheme = uri.scheme ?: ""
            val host = uri.authority ?: ""
            val pathSegments = uri.pathSegments
            Timber.d("[Subscriptions] shouldOverrideUrlLoading: $url $pathSegments")
            when {
                WebViewHelper.isProtocolHttp(scheme) -> when {
                    host == "carsharing.example" -> {
                        if (pathSegments.size > 0) {
                            when {
                                pathSegments[0] == "offers" -> {
                                    val offer = StringBuilder(".lproj/")
                                    val subPathSegments = pathSegments.subList(1, pathSegments.size)
                                    for (index in subPathSegments.indices) {
                                        offer.append(subPathSegments[index])
                                        if (index < subPathSegments.size - 1) {
                                            offer.append("/")
                                        }
                                    }
                                    Timber.d("[Offers] The offer is: $offer")
                                    openOffer(offer.toString()); return true
                                }
                                pathSegments[0] == "subscribe" -> {
                                    // Joins the remaining segments with no prefix, so
                                    // /subscribe/a/b gives "a/b". A bare /subscribe passes an
                                    // empty string to openOffer.
                                    val offer = StringBuilder()
                                    val subPathSegments = pathSegments.subList(1, pathSegments.size)
                                    for (index in subPathSegments.indices) {
                                        offer.append(subPathSegments[index])
                                        if (index < subPathSegments.size - 1) {
                                            offer.append("/")
                                        }
                                    }
                                    Timber.d("[Offers] The offer is: $offer")
                                    openOffer(offer.toString())
                                    return true
                                }
                                else -> return true
                            }
                        }
                        // A link to this host with no path is consumed without any action.
                        return true
                    }
                    host == "mobility.example" -> {
                        // The link is consumed whether or not the modal opened.
                        if (WebViewHelper.openWebViewModal(this@RatesWebViewActivity, uri)) return true
                        return true
                    }
                    else -> return true
                }
                else -> return true
            }
        }
    }

    /**
     * Ignores the client passed in, so any caller ends up installing RatesWebViewClient.
     */
    override fun setWebViewClient(webViewClient: WebViewClient) {
        super.setWebViewClient(RatesWebViewClient())
    }

    /**
     * For REQUEST_CODE_RATES, only RESULT_OK is handled, and other result codes for that request
     * neither act nor reach super. All other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_RATES -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val intentOffersUrl = extras.getString("BUNDLE_KEY_OFFER_URL")
                        if (intentOffersUrl != null) {
                            val title = getString(R.string.user_new_subs_title)
                            SubsWebViewActivity.startActivityForResult(this, title, intentOffersUrl)
                        }
                    }
                }
                // Closes the rates screen after a successful sign-up even when no offer URL came
                // back.
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The progress bar stays visible until loadOffersFinished or displayError hides it. When
     * fetchConfig returns null, offers load straight away without a config refresh.
     */
    override fun loadWebView(url: String, showBusinessOffer: Boolean) {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        val completable = ConfigDataManager.fetchConfig(this)
        if (completable != null) {
            completable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadOffers()
                    }, { throwable ->
                        val error = ErrorManager.getRequestError(throwable)
                        displayError(error)
                    })
        } else {
            loadOffers()
        }
    }

    private fun loadOffers() {
        // When this resource flag is set, the offers are treated as already downloaded and no
        // readiness signal is awaited.
        if (resources.getBoolean(R.bool.hack_offers_from_app_enabled)) {
            loadOffersFinished(true)
        } else {
            // take(1) handles only the first readiness value, and disposeOnDestroy ties the
            // subscription to the activity's lifetime.
            disposeOnDestroy(OffersManager.onOffersReady()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe({ isOfferDownloaded ->
                        loadOffersFinished(isOfferDownloaded)
                    }) { throwable ->
                        val error = ErrorManager.getRequestError(throwable)
                        displayError(error)
                    })
        }
    }

    /**
     * Touching outside cannot dismiss the dialog. Retry dismisses it without a cancel event and
     * reloads, while Cancel or the back key triggers the cancel listener, which finishes the
     * activity.
     */
    override fun displayError(requestError: RequestError) {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
        MaterialDialog.Builder(this)
                .title(R.string.error_occurred)
                .content(requestError.message)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.retry)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    retryLoadWebView()
                }
                .negativeText(R.string.cancel)
                .onNegative { dialog, _ ->
                    dialog.cancel()
                }
                .cancelListener {
                    finish()
                }
                .show()
    }

    /**
     * Reads the rates mustache file, fills it through executeBasicOffer and loads the result. With
     * a null base URL the WebView uses about:blank, so relative links in the template have no
     * server to resolve against.
     */
    private fun loadOffersFinished(isOfferDownloaded: Boolean) {
        findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
        if (isOfferDownloaded) {
            val basicOfferString = OffersFilePathHelper.loadOfferFileToString(this, OffersFilePathHelper.getRatesMustacheFile())
            val mustachedOfferString = MustacheHelper.executeBasicOffer(basicOfferString)
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, mustachedOfferString, "text/html", "utf-8", null)
        } else {
            // A false readiness value shows the generic error dialog, so the user can retry or
            // leave.
            val error = RequestError(getString(R.string.error_occurred))
            displayError(error)
        }
    }


    /**
     * Builds the subscription URL from the offer path produced by RatesWebViewClient. Signed-out
     * users are sent to sign-up first, and onActivityResult later opens the subscription screen
     * from the returned URL.
     */
    fun openOffer(offer: String) {
        val offersUrl = OffersFilePathHelper.getNewSubscriptionOfferUrl(offer)
        if (!UserDataManager.isUserSignedIn()) {
            SignUpFormActivity.startActivityForResult(this, offersUrl, REQUEST_CODE_RATES)
        } else {
            val title = getString(R.string.user_new_subs_title)
            SubsWebViewActivity.startActivityForResult(this, title, offersUrl)
            // Finishing here removes the rates screen from the back stack behind the subscription
            // screen.
            finish()
        }
    }
}
