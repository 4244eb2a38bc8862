/*
 * Detail screen that shows one presentation page. It takes a mustache file name from its intent,
 * loads that localized file from the Presentations/ assets, renders it and puts the resulting HTML
 * into the web view. The file name has to be read before the base onCreate runs, and every later
 * load goes through loadWebView.
 */
package com.ixrotec.autopartage.ui.account.edito.presentation

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.webview.MustacheHelper
import com.ixrotec.autopartage.utils.webview.WebViewActivity

import timber.log.Timber

class EditoPresDetailsWebViewActivity : WebViewActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>() {

    /**
     * Holds the full asset file name, extension included; it stays empty when no name was passed.
     */
    private var mustacheFileName = ""

    //****************************************************************************************************
    // LIFECYCLE
    //****************************************************************************************************


    companion object {

        private const val BUNDLE_KEY_MUSTACHE_FILE_NAME = "BUNDLE_KEY_MUSTACHE_FILE_NAME"

        /**
         * Callers pass the name with its extension. The request code is the shared navigation
         * code.
         */
        fun startActivityForResult(activity: Activity, mustacheFileName: String) {
            activity.startActivityForResult(OverrideChecker.createIntent(activity, EditoPresDetailsWebViewActivity::class.java).putExtras(
                    Bundle().apply {
                        putString(BUNDLE_KEY_MUSTACHE_FILE_NAME, mustacheFileName)
                    }), NavigationHelper.REQUEST_CODE_NAV)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras take priority over saved state. This runs before super.onCreate, so the
        // name is already set when base-class setup runs.
        mustacheFileName = (intent.extras ?: savedInstanceState)?.getString(BUNDLE_KEY_MUSTACHE_FILE_NAME) ?: ""

        super.onCreate(savedInstanceState)

        // Set after super.onCreate, so the toolbar_title view looked up here must exist by then.
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.edito_presentation)
    }



    //****************************************************************************************************
    // WEBVIEW
    //****************************************************************************************************

    override fun loadWebView(url: String, shouldReload: Boolean) {
        // The url and shouldReload arguments are ignored: the page always comes from the asset
        // named by mustacheFileName.
        Timber.d("[Edito] Presentation: try to load mustache [Presentations/$mustacheFileName]")
        val htmlMustacheContent = AssetHelper.loadLocalizedAssetToString(this, "Presentations/", mustacheFileName)
        // Mustache rendering is given the same Presentations/ folder the template was read from.
        val htmlContent = MustacheHelper.executeBasic(htmlMustacheContent, "Presentations/")
        // The HTML is loaded as a UTF-8 string with no base URL.
        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
    }
}
