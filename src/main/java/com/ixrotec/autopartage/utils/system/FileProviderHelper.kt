/*
 * Opens a local file in an external viewer app. The file becomes a content URI through
 * FileProvider, is sent with read permission in an ACTION_VIEW intent, and a toast is shown when
 * no app can open it.
 */
package com.ixrotec.autopartage.utils.system

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.core.content.FileProvider

import com.ixrotec.autopartage.R

import java.io.File

import timber.log.Timber

object FileProviderHelper {

    const val MIME_PDF = "application/pdf"

    fun openPdfReader(context: Context, pdfFile: File) {
        openAttachmentReader(context, pdfFile, MIME_PDF)
    }

    fun openAttachmentReader(context: Context, file: File, mimeType: String) {
        Timber.d("[File] [$file] [$mimeType]")
        // The authority must match the FileProvider declared for this package; getUriForFile
        // throws for files outside its configured paths, and that throw is not caught here.
        val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

        openAttachmentReader(context, contentUri, mimeType)
    }


    private fun openAttachmentReader(context: Context, uri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
        // storage permission.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_CLEAR_TOP
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            if (mimeType.contains("pdf")) {
                Toast.makeText(context, R.string.no_pdf, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, R.string.no_viewer, Toast.LENGTH_LONG).show()
            }
        }
    }
}
