package com.ixrotec.autopartage.ui.offers.download

import com.ixrotec.autopartage.data.manager.OffersManager

import i.f.a.a.b
import i.f.a.a.l_2

import s.a.a

class OffersDownloaderJob: b(){

    companion object {
        const val TAG = "OffersDownloader"
        private const val EXTRAS_KEY_OFFERS_URL = "EXTRAS_KEY_OFFERS_URL"
        private const val EXTRAS_KEY_OFFERS_UPDATED = "EXTRAS_KEY_OFFERS_UPDATED"

        /**
         * Both values travel to onRunJob in the extras, under the same keys that onRunJob reads.
         */
        fun scheduleJobNow(
            offersUrl: String,
            offersUpdated: String
        ) {
            val extras = i.f.a.a.s.f.b()
            extras.b[EXTRAS_KEY_OFFERS_URL] = offersUrl
            extras.b[EXTRAS_KEY_OFFERS_UPDATED] = offersUpdated
            val builder = l_2.b(TAG)
            builder.p = i.f.a.a.s.f.b(extras)
            builder.n = true
            builder.b(1L, 1L)
            builder.a().g()
        }
    }

    override fun onRunJob(params: b.b_2): b.c {
        // A missing or non-string extra becomes an empty string instead of failing the run.
        val offersUrl = params.a().b[EXTRAS_KEY_OFFERS_URL] as? String ?: ""
        val offersUpdated = params.a().b[EXTRAS_KEY_OFFERS_UPDATED] as? String ?: ""

        a.d.a("[Offers] Start download Offers: $offersUrl, $offersUpdated")

        // If downloadOffers returns null, nothing is subscribed.
        OffersManager.downloadOffers(
                context,
                offersUrl,
                offersUpdated
        )?.subscribe(
                {},
                {
                    a.d.b("[Offers] downloadOffers failed")
                    it.printStackTrace()
                }
        )

        // SUCCESS is returned whatever the download outcome; a failure is only logged.
        return b.c.SUCCESS
    }
}
