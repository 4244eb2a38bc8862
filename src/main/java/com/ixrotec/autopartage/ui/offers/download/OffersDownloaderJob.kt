/*
 * Background job that downloads offer files. scheduleJobNow stores the offers URL and the update
 * value in the request extras and asks for immediate execution. When the job runs, onRunJob reads
 * those values back and starts the download through OffersManager. The job is created from the tag
 * that the creator maps back to this class.
 */
package com.ixrotec.autopartage.ui.offers.download

import com.ixrotec.autopartage.data.manager.OffersManager

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat

import timber.log.Timber

class OffersDownloaderJob: Job(){

    companion object {
        const val TAG = "OffersDownloader"
        private const val EXTRAS_KEY_OFFERS_URL = "EXTRAS_KEY_OFFERS_URL"
        private const val EXTRAS_KEY_OFFERS_UPDATED = "EXTRAS_KEY_OFFERS_UPDATED"

        fun scheduleJobNow(
            offersUrl: String,
            offersUpdated: String
        ) {
            val extras = PersistableBundleCompat()
            extras.putString(EXTRAS_KEY_OFFERS_URL, offersUrl)
            extras.putString(EXTRAS_KEY_OFFERS_UPDATED, offersUpdated)
            val builder = JobRequest.Builder(TAG)
            builder.setExtras(PersistableBundleCompat(extras))
            // A pending request with the same tag is replaced, so repeated calls keep only the
            // latest URL and update value.
            builder.setUpdateCurrent(true)
            // The window both starts and ends at 1 ms, which asks the library to run the job as
            // soon as it can.
            builder.setExecutionWindow(1L, 1L)
            builder.build().schedule()
        }
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        // Missing extras fall back to empty strings instead of null.
        val offersUrl = params.extras.getString(EXTRAS_KEY_OFFERS_URL, null) ?: ""
        val offersUpdated = params.extras.getString(EXTRAS_KEY_OFFERS_UPDATED, null) ?: ""

        Timber.d("[Offers] Start download Offers: $offersUrl, $offersUpdated")

        // If downloadOffers returns null, nothing is subscribed and no download runs.
        OffersManager.downloadOffers(
                context,
                offersUrl,
                offersUpdated
        )?.subscribe(
                {},
                {
                    Timber.e("[Offers] downloadOffers failed")
                    it.printStackTrace()
                }
        )

        // SUCCESS is returned whatever the download outcome, and errors only reach the log.
        return Job.Result.SUCCESS
    }
}
