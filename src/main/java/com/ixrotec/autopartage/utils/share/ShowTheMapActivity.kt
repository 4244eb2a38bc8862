/*
 * Chooser target that needs no screen: it returns the station id from its EXTRA_TEXT as an OK
 * result, then finishes.
 */
package com.ixrotec.autopartage.utils.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Activity returning the received station id as its result.
 */
class ShowTheMapActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extra = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
        // This local intent hides Activity.intent, which is why the extra is read first.
        val intent = Intent()
        intent.putExtra(
            EXTRAS_KEY_STATION_ID,
            extra
        )
        // The caller reads the id under EXTRAS_KEY_STATION_ID.
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    companion object {
        const val EXTRAS_KEY_STATION_ID = "EXTRAS_KEY_STATION_ID"
    }
}
