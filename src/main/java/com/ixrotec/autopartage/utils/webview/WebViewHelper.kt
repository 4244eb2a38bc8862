/*
 * Gathers static WebView helpers: settings and auth headers used by WebViewActivity, a temporary
 * image file, a content-URI path lookup, and scheme checks that open the dialer or a modal
 * WebViewActivity. openTel and openWebViewModal return true when they recognise the URI, so a
 * caller can stop handling it further.
 */
package com.ixrotec.autopartage.utils.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView

import androidx.loader.content.CursorLoader

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.model.DeepLinkPartner
import com.ixrotec.autopartage.data.manager.OAuthTokenManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.system.SystemHelper

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

object WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    fun setSettings(webView: WebView) {
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // JavaScript is enabled, and pinch zoom works without on-screen zoom buttons.
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "utf-8"
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
        webView.settings.allowFileAccess = true
    }

    // region Header
    fun createHeaders(): HashMap<String, String> {
        // Authorization is always sent; with no token it becomes "Bearer " with nothing after it.
        // PartnerID is added only when a partner id exists.
        return HashMap<String, String>().apply {
            val token = OAuthTokenManager.getInstance().getAccessToken()
            put("Authorization", "Bearer ${token ?: ""}")
            DeepLinkPartner.getPartnerId()?.let { put("PartnerID", it) }
            put("X-AppIdentifier", BaseApp.packageName())
            put("X-AppVersion", BaseApp.appVersion())
        }
    }
    // endregion

    // region Image file
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The name has the form JPEG_yyyyMMdd_HHmmss_. createTempFile adds a unique part and
        // ".jpg", so two calls in the same second do not collide.
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        // Throws IOException if the file cannot be created in the public Pictures directory.
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }
    // endregion

    fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        // loadInBackground runs synchronously on the calling thread. The method returns the DATA
        // column of the first row, or "" for a null cursor, no rows, or a null value.
        val cursor = CursorLoader(context, contentUri,
                arrayOf(MediaStore.Images.Media.DATA), null, null, null).loadInBackground()
        if (cursor != null) {
            cursor.use {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (it.moveToFirst()) return it.getString(columnIndex) ?: ""
            }
        }

        return ""
    }

    private const val PROTOCOL_HTTP = "http"
    private const val PROTOCOL_HTTPS = "https"
    /**
     * The comparison is exact and case-sensitive, so "HTTP" returns false.
     */
    fun isProtocolHttp(protocol: String) = protocol == PROTOCOL_HTTP || protocol == PROTOCOL_HTTPS

    private const val PROTOCOL_TEL = "tel"
    fun isProtocolTel(protocol: String) = protocol == PROTOCOL_TEL

    fun openTel(context: Context, uri: Uri, url: String): Boolean {
        if (isProtocolTel(uri.scheme ?: "")) {
            if (SystemHelper.hasTelephony()) {
                var pathNumber = url
                if (pathNumber.startsWith("tel://")) pathNumber = "tel:${pathNumber.substring(6, pathNumber.length)}"
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(pathNumber)))
            }
            // Any tel URI counts as handled, even on devices without telephony where no dialer is
            // opened.
            return true
        }
        return false
    }

    private const val MODAL_WEBVIEW = "modal_webview"
    fun openWebViewModal(activity: Activity, uri: Uri): Boolean {
        // For a first path segment of modal_webview, the query parameter url is opened without
        // auth headers; a missing parameter gives "".
        if (uri.pathSegments.isNotEmpty() && uri.pathSegments[0] == MODAL_WEBVIEW) {
            WebViewActivity.startActivityForResult(activity, activity.getString(R.string.edito_rates),
                    uri.getQueryParameter("url") ?: "", false)
            return true
        }
        return false
    }
}
