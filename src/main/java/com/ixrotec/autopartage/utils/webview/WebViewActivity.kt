/*
 * Shows a web page in a screen with a toolbar title and a progress bar, started for a result with
 * a title, a URL and a flag for sending auth headers. onCreate reads those values, applies the
 * WebViewHelper settings, installs LoadingWebViewClient and loads the URL. retryLoadWebView
 * repeats that load from the stored fields. The client shows the progress bar while a page loads.
 * Each requested or navigated URI goes first to the overridable overrideUrlLoading hook and then
 * to DeepLinkHelper. After a disconnected-network error the client shows an error and a blank
 * page.
 */
package com.ixrotec.autopartage.utils.webview

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.appnavigation.deeplink.DeepLinkHelper

import kotlinx.android.synthetic.main.activity_webview.*

import timber.log.Timber

open class WebViewActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>> : BaseActivity<V, P>(), BaseContract.View {

    /**
     * url and isAuthNeeded are set in onCreate and kept so that retryLoadWebView can repeat the
     * same load; before onCreate they are empty and false.
     */
    private var url: String = ""
    private var isAuthNeeded: Boolean = false

    companion object {
        const val BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE"
        const val BUNDLE_KEY_URL = "BUNDLE_KEY_URL"
        const val BUNDLE_KEY_IS_AUTH_NEEDED = "BUNDLE_KEY_IS_AUTH_NEEDED"

        /**
         * The three values go into extras under the keys that onCreate reads back, and the result
         * returns under NavigationHelper.REQUEST_CODE_NAV.
         */
        fun startActivityForResult(activity: Activity, title: String, url: String, isAuthNeeded: Boolean) {
            val intent = OverrideChecker.createIntent(activity, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_TITLE, title)
            bundle.putString(BUNDLE_KEY_URL, url)
            bundle.putBoolean(BUNDLE_KEY_IS_AUTH_NEEDED, isAuthNeeded)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, NavigationHelper.REQUEST_CODE_NAV)
        }
    }

    /**
     * This exit animation mirrors the entry animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.transition_hold, R.anim.slide_out_to_right)
    }

    /**
     * Returns a plain ActivityPresenter cast to P; the cast is unchecked.
     */
    override fun initPresenter(): P {
        @Suppress("UNCHECKED_CAST")
        return ActivityPresenter<V>() as P
    }

    /**
     * Here savedState wins over extras, the reverse of onCreate. The lambda hands NavigationHelper
     * a way to consume the deep-link bundle of the intent, and NavigationHelper's Boolean is
     * returned unchanged.
     */
    override fun execRedirection(extras: Bundle, savedState: Bundle?): Boolean {
        val bundle = savedState ?: extras
        return NavigationHelper.redirectToFinishWithRedirection(
                bundle,
                "WebView",
                this
        ) { NavigationHelper.consumeDeepLinkBundle(intent) }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_webview)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.transition_hold)

        // Extras come first, and savedState is used only when the intent has none; a missing title
        // or URL becomes "" and a missing flag becomes false.
        val bundle = intent.extras ?: savedState
        val title = bundle?.getString(BUNDLE_KEY_TITLE) ?: ""
        url = bundle?.getString(BUNDLE_KEY_URL) ?: ""
        isAuthNeeded = bundle?.getBoolean(BUNDLE_KEY_IS_AUTH_NEEDED) ?: false

        toolbar_title.text = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Settings and client are set before the first load, so the first page already gets the
        // progress bar and URL routing.
        WebViewHelper.setSettings(webview)
        setWebViewClient(LoadingWebViewClient())
        loadWebView(url, isAuthNeeded)
    }

    fun retryLoadWebView() {
        loadWebView(url, isAuthNeeded)
    }

    /**
     * When isAuthNeeded is true, the map from WebViewHelper.createHeaders is passed along with the
     * load; otherwise the URL loads with no extra headers.
     */
    open fun loadWebView(url: String = "", isAuthNeeded: Boolean = false) {
        if (isAuthNeeded) {
            webview.loadUrl(url, WebViewHelper.createHeaders())
        } else {
            webview.loadUrl(url)
        }
    }

    open fun setWebViewClient(loadingWebViewClient: WebViewClient) {
        webview.webViewClient = loadingWebViewClient
    }

    // region Inner Class LoadingWebViewClient
    open inner class LoadingWebViewClient : WebViewClient() {

        /**
         * WebView calls this off the main thread, so the deep-link attempt is posted to the UI
         * thread and its result is ignored. Returning super leaves the request itself to load
         * normally.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            runOnUiThread {
                request?.url?.let {
                    tryGoFromWebViewUrl(it)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * This is the older String variant, with the same behaviour as the request-based one.
         */
        @Suppress("OverridingDeprecatedMember")
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            runOnUiThread {
                url?.run {
                    tryGoFromWebViewUrl(Uri.parse(url))
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progress_bar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progress_bar.visibility = View.GONE
        }

        /**
         * Returning true stops the WebView from loading the URI. The subclass hook is asked first,
         * and because of short-circuiting DeepLinkHelper is tried only when the hook returns
         * false.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.run {
                if (overrideUrlLoading(this, this.toString()) ||
                        tryGoFromWebViewUrl(this)
                ) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)

            // super decides only when neither the hook nor a deep link took the URL.
            return overrideUrlLoading(uri, url) || tryGoFromWebViewUrl(uri)
                    || super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * A null description does nothing, and other errors are only logged.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)

            description?.let {
                Timber.d("[WebView] onReceivedError: $it")
                // Only this error text triggers the error display and replaces the page with
                // about:blank.
                if (it.contains("ERR_INTERNET_DISCONNECTED")) {
                    displayError(ErrorManager.getRequestError(errorCode, it))
                    view?.loadUrl("about:blank")
                }
            }
        }

        /**
         * Hook for subclasses to handle the uri loading themselves.
         * @return true if uri loading overridden by children class otherwise false
         */
        open fun overrideUrlLoading(uri: Uri, url: String?): Boolean {
            // The default is false, so every URI falls through to deep-link handling.
            return false
        }

        /**
         * Returns false for a null URI. It returns true only when DeepLinkHelper.startDeepLink
         * reports that it handled the URI; the activity is passed as both of its first two
         * arguments.
         */
        fun tryGoFromWebViewUrl(uri: Uri?): Boolean {
            uri?.let {
                Timber.d("[Navigation][WebView] tryGoFromWebViewUrl url: ${uri.path}")
                if (DeepLinkHelper.startDeepLink(this@WebViewActivity, this@WebViewActivity, uri)) {
                    return true
                }
            }

            return false
        }
    }
    // endregion
}
