/*
 * Short-lived activity picked from the share chooser: it copies the incoming EXTRA_TEXT to the
 * clipboard, confirms with a toast and finishes at once without showing a layout. A shared vCard
 * stream is only inspected for logging and does not change what is copied.
 */
package com.ixrotec.autopartage.utils.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.ixrotec.autopartage.R

import timber.log.Timber

/**
 * Activity used to copy to Clipboard
 */
class ShareToClipboardActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For a vCard stream, only the column names of the first row are logged, and the cursor is
        // closed afterwards.
        if (intent.hasExtra(Intent.EXTRA_STREAM)) {
            if ("text/x-vcard" == intent.type) {
                val uri = intent.extras!!.get(Intent.EXTRA_STREAM) as Uri
                val cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    if (!cursor.isFirst) {
                        cursor.moveToFirst()
                        for (col in cursor.columnNames) {
                            Timber.d("[Share] $col")
                        }
                    }
                    cursor.close()
                }
            }
        }
        val shareText = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the same string the toast shows.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.address_copied_to_clipboard), shareText))
        Toast.makeText(this, getString(R.string.address_copied_to_clipboard), Toast.LENGTH_SHORT).show()
        // Finishing right away returns the user to the chooser's caller.
        this.finish()
    }
}
