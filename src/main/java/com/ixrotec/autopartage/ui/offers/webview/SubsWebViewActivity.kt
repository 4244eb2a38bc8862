/*
 * Shows a web page in a WebView and lets that page pick or capture an image for its file inputs.
 * Both file-chooser hooks in the WebChromeClient store a pending callback and start a chooser that
 * offers the gallery plus camera capture. onActivityResult then hands the chosen or captured URI
 * to whichever callback is pending. onShowFileChooser may first wait for a storage permission, and
 * onRequestPermissionsResult resumes it. SubsWebViewClient watches each loaded URL and leaves the
 * screen once a path segment "subscription_finished" appears.
 */
package com.ixrotec.autopartage.ui.offers.webview

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.system.PermissionHelper
import com.ixrotec.autopartage.utils.webview.WebViewActivity
import com.ixrotec.autopartage.utils.webview.WebViewHelper

import java.io.File
import java.io.IOException

import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import timber.log.Timber

class SubsWebViewActivity : WebViewActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>() {

    /**
     * Holds "file:" plus the absolute path of the photo file prepared in openApplicationChooser.
     * onActivityResult reads it when a successful result carries no data.
     */
    private var cameraPhotoPath: String? = null

    private var caughtActivityNotFoundException: Boolean = false

    /**
     * The file URI that openFileChooser passes to every camera intent as EXTRA_OUTPUT, kept so
     * onActivityResult can fall back on the captured file.
     */
    private var imageUri: Uri? = null

    /**
     * Pending callback from onShowFileChooser, answered by the request-code-2 branch of
     * onActivityResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Pending callback from openFileChooser. A single URI, or null, is delivered to it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for the onShowFileChooser path come back here. Execution then continues into the
        // uploadMessage handling below, which returns early when no openFileChooser request is
        // pending.
        if (requestCode == RESULT_CODE_FILECHOOSER_LOLLIPOP) {
            if (filePathCallback == null) {
                Toast.makeText(this, R.string.error_low_memory, Toast.LENGTH_LONG).show()
                super.onActivityResult(requestCode, resultCode, data)
                return
            }


            var resultsUri: Array<Uri>? = null

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // A camera app that wrote to EXTRA_OUTPUT may return no data, so the prepared path
                // is used instead. If both are missing, resultsUri stays null.
                if (data == null || data.dataString == null) {
                    // If there is not data, then we may have taken a photo
                    cameraPhotoPath?.let { resultsUri = arrayOf(Uri.parse(it)) }
                } else {
                    data.dataString?.let { resultsUri = arrayOf(Uri.parse(it)) }
                }
            }


            // A null result, such as on cancel, is still delivered, so the page's pending input
            // request is closed.
            filePathCallback?.onReceiveValue(resultsUri)

            filePathCallback = null
        }

        if (uploadMessage == null) {
            return
        }

        if (resultCode == Activity.RESULT_CANCELED && caughtActivityNotFoundException) {
            // Couldn't resolve an activity, skip this result.
            caughtActivityNotFoundException = false
            return
        }

        // Data is used only on RESULT_OK; every other result code yields null here.
        var result: Uri? = if (data == null || resultCode != Activity.RESULT_OK) null else data.data

        // Resolve the selected content to a file URI
        if (result != null) {
            val imagePath = WebViewHelper.getRealPathFromURI(this, result)
            result = Uri.fromFile(File(imagePath))
        }

        // This fallback runs only for a successful result with no Intent at all, which is the
        // camera case. The file is used only if the camera actually wrote it.
        if (result == null && data == null && resultCode == Activity.RESULT_OK) {
            // Nothing was returned, fall back to the captured image file if it exists
            imageUri?.path?.let {
                val file = File(it)
                if (file.exists()) {
                    result = Uri.fromFile(file)
                }
            }
        }

        // An empty or bare file URI can't be uploaded
        if (result != null && (result.toString().isEmpty() || result.toString() == "file:///")) {
            // The toast only informs the user; the same URI is still delivered on the next line.
            Toast.makeText(this, R.string.error_file_select, Toast.LENGTH_LONG).show()
        }

        uploadMessage?.onReceiveValue(result)
        uploadMessage = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked. On denial nothing happens, and the callback
        // stays pending until the next onShowFileChooser replaces it.
        if (requestCode == REQUEST_PERMISSION_EXTERNAL_STORAGE_FOR_CAMERA && grantResults.isNotEmpty()) {
            when {
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    openApplicationChooser()
                }
            }
        }
    }

    // Create an intent to choose the app within the system to send back the selected picture
    fun openApplicationChooser() {
        // The capture intent is kept only if a camera activity resolves it and the temp file can
        // be created; otherwise it becomes null and only the gallery is offered.
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent?.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = WebViewHelper.createImageFile()
                // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI.
                cameraPhotoPath = "file:" + photoFile.absolutePath
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
            } catch (ex: IOException) {
                ex.printStackTrace()
                takePictureIntent = null
                // Error occurred while creating the File
                Timber.e("[Subscription] Lollipop: Unable to create Image File")
            }

        } else {
            takePictureIntent = null
        }

        var galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "image/*"

        if (takePictureIntent != null) {
            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath)
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.subs_choose_picture))
        if (takePictureIntent != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
        } else {
            // An empty array keeps the chooser's extras consistent when no camera intent is
            // available.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOfNulls<Intent?>(0))
        }
        // Request code 2 routes the result to the filePathCallback branch of onActivityResult.
        startActivityForResult(chooserIntent, RESULT_CODE_FILECHOOSER_LOLLIPOP)
    }

    override fun setWebViewClient(webViewClient: WebViewClient) {
        // The WebViewClient passed in is not used; SubsWebViewClient is installed instead.
        super.setWebViewClient(SubsWebViewClient())
        val view = findViewById<WebView>(R.id.webview)
        view.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress values 0 to 98 show the bar, while 99 and 100 hide it.
                if (newProgress < 99) {
                    findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                } else {
                    findViewById<MaterialProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                // An earlier request that is still pending is answered with null before being
                // replaced, so only one callback is ever pending.
                if (this@SubsWebViewActivity.filePathCallback != null) {
                    this@SubsWebViewActivity.filePathCallback?.onReceiveValue(null)
                }
                this@SubsWebViewActivity.filePathCallback = filePathCallback

                // When the helper returns true, opening the chooser is left to
                // onRequestPermissionsResult, which uses the same request code 100.
                if (!PermissionHelper.requestExternalStoragePermissionsIfNeeded(this@SubsWebViewActivity,
                                REQUEST_PERMISSION_EXTERNAL_STORAGE_FOR_CAMERA)) {
                    openApplicationChooser()
                }

                // Returning true tells the WebView that the app handles the chooser and will
                // invoke the callback.
                return true
            }

            // Legacy file chooser hook, not part of the public WebChromeClient API
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                // Photos go into a folder named after the package under the public Pictures
                // directory, as IMG_ followed by the current milliseconds and .jpg.
                var file = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), packageName)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val newFile = File(file.toString() + File.separator + "IMG_" + System.currentTimeMillis().toString() + ".jpg")
                imageUri = Uri.fromFile(newFile)

                // Build an explicit capture intent for each camera app
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val packageManager = packageManager
                val listCam = packageManager.queryIntentActivities(cameraIntent, 0)
                val intentList = ArrayList<Parcelable>()
                for (resInfo in listCam) {
                    val packageName = resInfo.activityInfo.packageName
                    val intent = Intent(cameraIntent)
                    intent.component = ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name)
                    intent.setPackage(packageName)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    intentList.add(intent)
                }

                // This is stored before the chooser starts, so onActivityResult finds it whatever
                // the result.
                uploadMessage = uploadMsg

                var i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                val chooserIntent = Intent.createChooser(i, getString(R.string.subs_choose_picture))
                val theArray = intentList.toTypedArray()
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, theArray)
                // Request code 1 is not handled by the filePathCallback branch, so this result
                // reaches only the uploadMessage handling.
                this@SubsWebViewActivity.startActivityForResult(chooserIntent, RESULT_CODE_FILECHOOSER)
            }
        }
    }

    inner class SubsWebViewClient : LoadingWebViewClient() {
        override fun overrideUrlLoading(uri: Uri, extra: String?): Boolean {
            val paths = uri.pathSegments
            Timber.d("[Subscriptions] shouldOverrideUrlLoading: $extra $paths")
            // Any matching segment counts. For example, /a/subscription_finished/b matches, but
            // /subscription_finished_x does not.
            if (paths.size >= 1 && paths.contains("subscription_finished")) {
                NavigationHelper.finishWithRedirection(this@SubsWebViewActivity, "SCREEN_ACC_SUBS")
            }
            // The base class's decision is still returned after the redirection starts, so loading
            // is not blocked by this check.
            return super.overrideUrlLoading(uri, extra)
        }
    }

    companion object {

        /**
         * The pair of request codes lets onActivityResult tell the two chooser paths apart.
         */
        private const val RESULT_CODE_FILECHOOSER = 1

        private const val RESULT_CODE_FILECHOOSER_LOLLIPOP = 2

        /**
         * Shared by the permission request in onShowFileChooser and the check in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_PERMISSION_EXTERNAL_STORAGE_FOR_CAMERA = 100

        /**
         * Opens this screen with the given title and URL, and always marks it as requiring
         * authentication.
         */
        fun startActivityForResult(context: Activity, title: String, url: String) {
            val intent = OverrideChecker.createIntent(context, SubsWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_TITLE", title)
            bundle.putString("BUNDLE_KEY_URL", url)
            bundle.putBoolean("BUNDLE_KEY_IS_AUTH_NEEDED", true)
            intent.putExtras(bundle)
            // Callers receive the result of this screen under REQUEST_CODE_NAV.
            context.startActivityForResult(intent, NavigationHelper.REQUEST_CODE_NAV)
        }
    }
}
