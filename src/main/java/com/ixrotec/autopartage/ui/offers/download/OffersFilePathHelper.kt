/*
 * Builds subscription offer URLs from the configured back-end base and resolves local offer files
 * under an Offers folder in app storage. Each file is picked by language, with a fallback chain.
 * loadOfferFileToString resolves that localized path and reads the whole file as UTF-8 text,
 * returning an empty string on any error. getRatesMustacheFile gives a relative template path that
 * starts with ".lproj/", which fits being appended after the language part.
 */
package com.ixrotec.autopartage.ui.offers.download

import android.content.Context

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.system.SystemHelper

import timber.log.Timber

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

object OffersFilePathHelper {

    fun fileExist(filePath: String): Boolean = File(filePath).exists()

    fun getContinueSubscriptionOfferUrl() = ConfigDataManager.backEndSubscriptionWebviewBaseUrl +
            "/subscribe/api/subscription/"

    fun getLocalizedOfferPath(context: Context, filePath: String): String {
        var subscribeFolderPath = BaseApp.absolutePath() + "Offers/"
        if (subscribeFolderPath.indexOf(File.separatorChar) < subscribeFolderPath.length - 1) {
                subscribeFolderPath = "$subscribeFolderPath${File.separatorChar}"
        }
        //check language + country first, then check only language
        var languageDisplay = context.getString(R.string.language_display)

        Timber.d("[Offers] getLocalizedOfferPath Language display: $languageDisplay")

        // The path is folder + language + filePath. For example, with a language of "fr-FR" and
        // ".lproj/OffersPad.mustache", the file is looked up as "fr-FR.lproj/OffersPad.mustache"
        // inside the Offers folder.
        var fullPath = subscribeFolderPath + languageDisplay + filePath
        if (!fileExist(fullPath)) {
            // The second try keeps only the first two characters, so "fr-FR" becomes "fr". A
            // display value shorter than two characters makes substring throw.
            languageDisplay = languageDisplay.substring(0, 2)

            Timber.d("[Offers] getLocalizedOfferPath substring(0, 2): $languageDisplay")

            fullPath = subscribeFolderPath + languageDisplay + filePath
            if (!fileExist(fullPath)) {
                // The last fallback uses the interface language, and that path is returned even if
                // this file does not exist either.
                languageDisplay = context.getString(R.string.language_interface)
                fullPath = subscribeFolderPath + languageDisplay + filePath
                Timber.d("[Offers] getLocalizedOfferPath final path: $fullPath")
            }
        }

        return fullPath
    }

    /**
     * Any exception, including a missing file or a language value that is too short, is caught and
     * yields an empty string.
     */
    fun loadOfferFileToString(context: Context, filePath: String): String {
        try {
            val fullPath = getLocalizedOfferPath(context, filePath)
            val fis = FileInputStream(fullPath)
            // The file is read in chunks of up to 4096 bytes until read returns -1 at end of file.
            val buffer = ByteArray(4096)
            val baos = ByteArrayOutputStream()
            while (true) {
                val read = fis.read(buffer)
                if (read == -1) {
                    break
                }
                baos.write(buffer, 0, read)
            }
            baos.close()
            fis.close()
            return baos.toString("utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * For example, offer "abc" gives the base URL followed by "/subscribe/api/offer/abc/".
     */
    fun getNewSubscriptionOfferUrl(offer: String): String {
        return ConfigDataManager.backEndSubscriptionWebviewBaseUrl +
                "/subscribe/api/offer/" +
                offer + "/"
    }

    fun getRatesMustacheFile(): String {
        // Tablets get their own template, and every other device gets the rental offers template.
        val mustacheFilename = if (SystemHelper.isTablet) "OffersPad.mustache" else "OfferBluecarRental.mustache"
        return ".lproj/$mustacheFilename"
    }
}
