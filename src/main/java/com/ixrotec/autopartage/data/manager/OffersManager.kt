package com.ixrotec.autopartage.data.manager

import android.content.Context
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.evernote.android.job.JobManager
import com.ixrotec.autopartage.ui.offers.download.OffersDownloaderCreator
import com.ixrotec.autopartage.ui.offers.download.OffersDownloaderJob
import com.ixrotec.autopartage.utils.system.ZipHelper
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The offers pages: a zip that the remote config points at, downloaded and unzipped into the
 * app's Offers/ folder when its date changed.
 */
object OffersManager {

    private const val OFFERS_ZIP = "offers.zip"

    /**
     * Whether the offers are there to be shown, once each download ends.
     */
    private val offersReady: BehaviorRelay<Boolean> = BehaviorRelay.create()

    private val offersPath: String
        get() = BaseApp.absolutePath() + "Offers/"

    fun initDownloadJob(context: Context, offersUrl: String, offersUpdated: String) {
        // the job manager runs the download in the background; its creator makes the job by tag
        JobManager.create(context).addJobCreator(OffersDownloaderCreator())
        OffersDownloaderJob.scheduleJobNow(offersUrl, offersUpdated)
    }

    /**
     * Null when there is nothing to download: no URL, or the offers of that date are there.
     */
    fun downloadOffers(context: Context, offersUrl: String, offersUpdated: String): Completable? {
        val preferences = PreferencesManager.getInstance()
        if (offersUrl.isEmpty() || (offersUpdated == preferences.loadOffersLastDate() && File(offersPath).exists())) {
            offersReady.accept(File(offersPath).exists())
            return null
        }
        return NetworkManager.getInstance().downloadFile(offersUrl)
            .observeOn(Schedulers.io())
            .doOnSuccess { body ->
                File(offersPath).mkdirs()
                File(offersPath + OFFERS_ZIP).outputStream().use { body.byteStream().copyTo(it) }
                ZipHelper.unzip(offersPath, OFFERS_ZIP)
                preferences.saveOffersLastDate(offersUpdated)
            }
            .ignoreElement()
            .doOnComplete { offersReady.accept(true) }
            .doOnError { offersReady.accept(File(offersPath).exists()) }
    }

    fun onOffersReady(): Observable<Boolean> = offersReady
}
