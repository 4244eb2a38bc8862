package com.ixrotec.autopartage.ui.offers.download

import i.f.a.a.b
import i.f.a.a.e

class OffersDownloaderCreator : e {

    /**
     * Only OffersDownloaderJob.TAG produces a job. Any other tag returns null.
     */
    override fun create(tag: String): b? = when (tag) {
        OffersDownloaderJob.TAG -> OffersDownloaderJob()

        else -> null
    }
}
