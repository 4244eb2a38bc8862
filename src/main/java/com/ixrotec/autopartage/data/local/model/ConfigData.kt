/*
 * Loads and validates the app's configuration, which is a JSON document parsed with Moshi into
 * this data class. processJSON takes the JSON cached in preferences, or the localized bundled
 * "Configuration.json" asset when nothing is cached, then parses it and checks that its feature
 * flags are consistent. The secondary constructor builds a new configuration from a server
 * ConfigResponse. It takes almost every value from the response, but keeps the map zoom threshold
 * of an existing ConfigData and narrows its car categories to those the response still lists.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.AssetHelper
import com.ixrotec.autopartage.utils.MoshiHelper
import com.squareup.moshi.Json
import java.io.IOException
import timber.log.Timber

data class ConfigData(
        @Json(name = "offers")
        var offers: ConfigResponse.ConfigOffers,
        @Json(name = "customer_care")
        val customerCare: ConfigResponse.CustomerCare,
        @Json(name = "sponsorship_program")
        val sponsorshipProgram: ConfigResponse.SponsorshipProgram?,
        @Json(name = "car_categories")
        val carCategories: List<ConfigResponse.ConfigVehicleType>,
        @Json(name = "features")
        val features: List<String>,
        @Json(name = "currency_symbol")
        val currencySymbol: String,
        @Json(name = "country_symbol")
        val countrySymbol: String,
        @Json(name = "us_state_symbol")
        val usStateSymbol: String? = null,
        @Json(name = "default_map_bounding_box")
        val defaultMapBoundingBox: List<ConfigResponse.ConfigBoundingBox>? = null,
        @Json(name = "map_zoom_threshold")
        val mapZoomThreshold: Float,
        @Json(name = "ticket_subjects")
        val ticketSubjects: List<ConfigResponse.TicketSubject>,
        @Json(name = "technical_ticket_subjects")
        val technicalTicketSubjects: List<ConfigResponse.TicketSubject>,
        @Json(name = "faq")
        val faq: ConfigResponse.ConfigFaq?,
        @Json(name = "consents")
        val consents: List<ConfigResponse.Consent>?,
        @Json(name = "update_consents_url")
        val updateConsentUrl: String?
) {
    companion object {
        /**
         * Returns the entries of listData whose id also occurs in listResponse, keeping listData's
         * order and objects. For example, data ids [1, 2, 3] against response ids [3, 1, 5] give
         * [1, 3]. A null listResponse returns an unfiltered copy of listData.
         */
        private fun getAcceptedCarCategories(listResponse: List<ConfigResponse.ConfigVehicleType>?,
                                             listData: List<ConfigResponse.ConfigVehicleType>): ArrayList<ConfigResponse.ConfigVehicleType> {
            return listResponse?.let {
                val result = ArrayList<ConfigResponse.ConfigVehicleType>()
                listData.forEach {
                    val idToFind = it.id
                    val element = listResponse.firstOrNull { it.id == idToFind }
                    if (element != null) {
                        result.add(it)
                    } }
                result
            } ?: ArrayList(listData)
        }

        /**
         * Throws AssertionError instead of returning null when parsing fails, so callers always
         * receive a configuration.
         */
        fun processJSON(): ConfigData {
            // Parse JSON configuration file
            var jsonFile = PreferencesManager.getInstance().loadConfigJson()
            // A null and an empty cached value are both treated as "nothing cached".
            if (jsonFile.isNullOrEmpty()) {
                jsonFile = AssetHelper.loadLocalizedAssetToString(BaseApp.appContext(),
                        fileName = "Configuration.json")
            }
            Timber.d("Json File:%s", jsonFile)
            val configAdapter = MoshiHelper.ktBuilder().adapter(ConfigData::class.java)
            // An IOException from parsing is logged and turned into null, so it ends in the
            // AssertionError below.
            val configFromJson = try {
                configAdapter.fromJson(jsonFile)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if (configFromJson == null) throw AssertionError("Config data is null")
            // The filter feature depends on the other one. Features
            // ["third_party_charging_filter"] alone throw, while adding "charging_service" passes.
            val third = configFromJson.features.contains("third_party_charging_filter")
            val charging = configFromJson.features.contains("charging_service")
            if (third && !charging) {
                throw AssertionError("common features enabling error: third_party_charging_filter is enabled but needs charging_service to be enabled too.")
            }
            Timber.d(configFromJson.toString())
            return configFromJson
        }
    }

    /**
     * mapZoomThreshold comes from data and not from the response, and car categories are filtered
     * by getAcceptedCarCategories. Every other value comes from response.
     */
    constructor(response: ConfigResponse, data: ConfigData) : this(
            response.offers,
            response.customerCare,
            response.sponsorshipProgram,
            getAcceptedCarCategories(response.carCategories, data.carCategories),
            response.features,
            response.currencySymbol,
            response.countrySymbol,
            response.usStateSymbol,
            response.defaultMapBoundingBox,
            data.mapZoomThreshold,
            response.ticketSubjects,
            response.technicalTicketSubjects,
            response.faq,
            response.consents,
            response.updateConsentUrl
    )

}
