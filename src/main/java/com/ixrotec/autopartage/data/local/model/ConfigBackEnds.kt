/*
 * Loads the bundled config asset, decrypts it with the Decrypt implementation picked for the
 * current package, and parses the resulting JSON with Moshi into settings for three back ends
 * (prod, ehp, dev). processJSON either returns the fully parsed tree or throws an AssertionError,
 * so callers never receive a null config.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.remote.Decrypt
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.MoshiHelper
import com.ixrotec.autopartage.utils.OverrideChecker
import com.squareup.moshi.Json
import timber.log.Timber
import java.io.IOException

data class ConfigBackEnds(
    @Json(name = "backends") val backEnds: BackEnds
) {
    data class BackEnds(
        @Json(name = "prod") val prod: BackEnd,
        @Json(name = "ehp") val ehp: BackEnd,
        @Json(name = "dev") val dev: BackEnd
    ) {
        /**
         * Only the client id, client secret and batch key are declared non-null; each URL field
         * may be null.
         */
        data class BackEnd(
            @Json(name = "api_url") val apiUrl: String?,
            @Json(name = "subscription_webview_base_url") val subscriptionWebviewBaseUrl: String?,
            @Json(name = "payment_update_url_template") val paymentUpdateUrlTemplate: String?,
            @Json(name = "customer_informations_update_url") val customerInformationUpdateUrl: String?,
            @Json(name = "faq_webview_url") val faqWebviewUrl: String?,
            @Json(name = "legal_notice_url") val legalNoticeUrl: String?,
            @Json(name = "data_privacy_notice_url") val dataPrivacyNoticeUrl: String?,
            @Json(name = "api_client_id") val apiClientId: String,
            @Json(name = "api_client_secret") val apiClientSecret: String,
            @Json(name = "batch_key") val batchKey: String)
    }

    companion object {
        fun processJSON(): ConfigBackEnds {
            // The asset text may be null; it is passed to Decrypt as is, and any null that comes
            // back is handled below.
            val jsonApiResponse: String? = AssetHelper.loadAssetToString(BaseApp.appContext(), "", "config")
            // The bundled config asset is encrypted; the package-specific Decrypt implementation opens it
            val decrypt = OverrideChecker.getObjectForCurrentPackage(Decrypt::class.java) as Decrypt

            val jsonDecrypted = decrypt.Decrypt(jsonApiResponse)
            Timber.d("Json File decrypted")

            var parsedValue: ConfigBackEnds? = null
            val moshiAdapter = MoshiHelper.ktBuilder().adapter<ConfigBackEnds>(ConfigBackEnds::class.java)
            // A null decryption result skips parsing entirely and ends in the AssertionError
            // below.
            if (jsonDecrypted != null) {
                try {
                    parsedValue = moshiAdapter.fromJson(jsonDecrypted)
                } catch (e: IOException) {
                    // The IOException is only printed here; parsedValue stays null, so the check
                    // below turns the failure into an AssertionError.
                    e.printStackTrace()
                }
            }

            if (parsedValue != null) {
                Timber.d("Backends config parsed")
            } else {
                throw AssertionError("Failed to parse Backends' json")
            }
            return parsedValue
        }
    }
}
