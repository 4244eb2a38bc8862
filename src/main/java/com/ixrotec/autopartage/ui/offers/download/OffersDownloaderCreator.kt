/*
 * Tells the job library which job to build: only the offers download tag yields one, and other
 * tags get null.
 */
package com.ixrotec.autopartage.ui.offers.download

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class OffersDownloaderCreator : JobCreator {

    override fun create(tag: String): Job? = when (tag) {
        OffersDownloaderJob.TAG -> OffersDownloaderJob()

        else -> null
    }
}
