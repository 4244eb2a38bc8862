/*
 * Forwards WebView page-start, page-finish and navigation events to an optional callback, and
 * loads every requested URL in the same WebView. On each page start it also checks the URL against
 * two patterns: the gateway's payment-info page and the `pgw…://gateway.example` app scheme. A
 * match on either pattern triggers a transaction-status inquiry. For the payment-info page, the
 * payment token is taken from the URL. For the app scheme, the inquiry gets an empty token.
 */
package com.garrovo.pgw.sdk.android.core.authenticate

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garrovo.pgw.sdk.android.callback.PGWWebViewClientCallback
import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback

import java.util.regex.Pattern

class PGWWebViewClient(
    private val transactionStatusCallback: PGWWebViewTransactionStatusCallback?,
    private val callback: PGWWebViewClientCallback?
) : WebViewClient() {
    private val paymentInfoPattern = "(?i)^https://([a-zA-Z0-9\\-]+).gateway.example/payment/(.*)/#/info/(.*)"
    private val schemePattern = "(?i)^pgw(.*)://gateway.example([/?].*)?"

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (callback != null)
            callback.onPageFinished(url)
    }

    public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (callback != null)
            callback.onPageStarted(url)

        // matches() needs the whole URL to fit the pattern, not just a prefix.
        val isPaymentUrl: Boolean = Pattern.compile(paymentInfoPattern, Pattern.CASE_INSENSITIVE).matcher(url).matches()
        val isAppSchemeUrl: Boolean = Pattern.compile(schemePattern, Pattern.CASE_INSENSITIVE).matcher(url).matches()

        // Both the payment info page and the app scheme trigger an inquiry
        if ((isPaymentUrl || isAppSchemeUrl) && transactionStatusCallback != null) {
            var paymentToken = ""
            if (isPaymentUrl)
                try {
                    // The token is the last part of the last match
                    val m = Pattern.compile(paymentInfoPattern, Pattern.CASE_INSENSITIVE).matcher(url)
                    // Because the pattern is anchored with ^ and ends in .*, find() yields one
                    // match spanning the URL, and group 3 becomes the token.
                    while (m.find()) {
                        paymentToken = m.group(3) ?: ""
                    }
                } catch (e: Exception) {
                    paymentToken = ""
                }
            transactionStatusCallback.onInquiry(paymentToken)
        }
    }

    /**
     * Returns true in both branches, so the WebView never handles the navigation itself. Valid
     * URLs are loaded explicitly, and a null or empty URL loads nothing but still reports "" to
     * the callback.
     */
    @TargetApi(24)
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        if (request.url != null && request.url.toString().isNotEmpty()) {
            if (callback != null) {
                callback.shouldOverrideUrlLoading(request.url.toString())
            }
            view.loadUrl(request.url.toString())
            return true
        } else {
            if (callback != null) {
                callback.shouldOverrideUrlLoading("")
            }
            return true
        }
    }

    /**
     * This older overload behaves like the request-based one but does not check for an empty URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (callback != null)
            callback.shouldOverrideUrlLoading(url)

        view.loadUrl(url)
        return true
    }
}
