package com.ixrotec.autopartage.data.manager

import android.content.Context

import androidx.annotation.StringDef

import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.model.ConfigBackEnds
import com.ixrotec.autopartage.data.local.model.ConfigData
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.MoshiHelper

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Configuration data manager
 */
object ConfigDataManager {

    /**
     * The string values are the keys looked up in the remote feature list, so changing a value
     * changes which feature is checked.
     */
    const val FEATURE_charging_service = "charging_service"
    const val FEATURE_rental_feedback_message_negative = "rental_feedback_message_negative"
    const val FEATURE_rental_from_mobile = "rental_from_mobile"
    const val FEATURE_resaPOP = "resaPOP"
    const val FEATURE_show_account_activation = "show_account_activation"
    const val FEATURE_subscription_kiosks_filter = "subscription_kiosks_filter"
    const val FEATURE_third_party_charging_filter = "third_party_charging_filter"
    const val FEATURE_update_payment_mode_during_bills_payment = "update_payment_mode_during_bills_payment"

    /**
     * Annotation to avoid errors on feature strings
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        FEATURE_rental_from_mobile,
        FEATURE_show_account_activation,
        FEATURE_rental_feedback_message_negative,
        FEATURE_resaPOP,
        FEATURE_update_payment_mode_during_bills_payment,
        FEATURE_charging_service,
        FEATURE_subscription_kiosks_filter,
        FEATURE_third_party_charging_filter
    )
    /**
     * Lint uses this only to check that callers of isFeatureEnabled pass one of the listed
     * constants. A new feature key must be added both as a constant and here.
     */
    annotation class ConfigFeatureType

    /**
     * Lazy so the network manager is only built once fetchConfig takes the remote path.
     */
    private val networkManager: NetworkManager by lazy { createNetworkManager() }

    /**
     * Static configuration data and back ends
     */
    internal val configData: ConfigData by lazy { createConfigData() }
    internal val configBackEnds: ConfigBackEnds by lazy { createConfigBackEnds() }

    /**
     * Runs on first access to this object. Reading configData inside the block may trigger
     * createConfigData on the io thread. Lazy's default synchronized mode makes another thread
     * reading it at the same time wait for that same instance.
     */
    init {
        // set car categories in db
        ioThread {
            // Only id, name and ordering of each configured category are copied into the database
            // entity.
            AutoPartageDB.getDatabase().carCategoryDao().mergeFromRemote(configData.carCategories.map { CarCategory(it.id, it.name, it.ordering) })
        }
    }

    /**
     * Get back end depending on the EHP setting saved
     */
    internal val backEnd: ConfigBackEnds.BackEnds.BackEnd
        get() {
            // Not cached: each read re-checks the stored app config, so a change to the EHP
            // setting applies on the next read. blockingGet() blocks the calling thread until the
            // config is available.
            try {
                // first() throws NoSuchElementException when no app config is stored, which lands
                // in the catch below. Any other exception is not caught and reaches the caller.
                if (AppConfigManager.getAppConfig().blockingGet().first().isEHP) {
                    Timber.d("[Config] Backend ehp")
                    return configBackEnds.backEnds.ehp
                }
            } catch (e: NoSuchElementException) {
                // no app config stored, fall back to prod
            }
            Timber.d("[Config] Backend prod")
            // Prod is used both when EHP is off and when no app config exists yet.
            return configBackEnds.backEnds.prod
        }

    private fun getFontFileName(fontName: String): String = "$fontName.ttf"

    fun fetchConfig(context: Context): Single<ConfigResponse>? {
        // With this resource flag set, no config request is made and the caller gets null instead
        // of a request, so callers must handle null.
        return if (BaseApp.resources().getBoolean(R.bool.hack_config_from_app_only)) {
            OffersManager.initDownloadJob(context, "", "")
            null
        } else {
            networkManager.getConfig()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(mapConfig(context))
                    .doOnError(handleConfigError())
        }
    }

    /**
     * Retrieve the customer care phone number
     */
    val customerCarePhoneNumber: String by lazy { createCustomerCarePhoneNumber() }

    /**
     * Retrieve the customer care phone number uri
     */
    val customerCarePhoneNumberUri: String by lazy { createCustomerCarePhoneNumberUri() }

    /**
     * Retrieve the api supported languages
     */
    val apiSupportedLanguages: Array<String> by lazy { createApiSupportedLanguages() }

    /**
     * Retrieve the application supported languages
     */
    val applicationSupportedLanguages: Array<String> by lazy { createApplicationSupportedLanguages() }

    /**
     * Retrieve the currency symbol
     */
    val currencySymbol: String by lazy { createCurrencySymbol() }

    /**
     * Retrieve the Batch key for prod
     */
    val batchKeyProd: String by lazy { createBatchKeyProd() }

    /**
     * Retrieve the country symbol
     */
    val countrySymbol: String by lazy { createCountrySymbol() }

    /**
     * Retrieve state abbreviation for US only
     */
    val usStateSymbol: String by lazy { createUsStateSymbol() }

    /**
     * Retrieve the google analytics tracker id
     */
    val googleAnalyticsTrackerId: String by lazy { createGoogleAnalyticsTrackerId() }

    /**
     * Get the EHP base url
     */
    val backEndEHPBaseUrl: String by lazy { createBackEndEHPBaseUrl() }

    /**
     * Whether an EHP back end is defined
     */
    val isEHPDefined: Boolean by lazy { createIsEHPDefined() }

    /**
     * Get api route back end prod
     */
    val backEndApiUrl: String by lazy { createBackEndApiUrl() }

    /**
     * Get client id
     */
    val backEndApiClientId: String by lazy { createBackEndApiClientId() }

    /**
     * Get client secret
     */
    val backEndApiClientSecret: String by lazy { createBackEndApiClientSecret() }

    /**
     * Retrieve the subscription webview base url
     */
    val backEndSubscriptionWebviewBaseUrl: String by lazy { createBackEndSubscriptionWebviewBaseUrl() }

    /**
     * Get the faq url
     */
    val backEndFaqWebviewUrl: String by lazy { createBackEndFaqWebviewUrl() }

    /**
     * Retrieve the customer information update url
     */
    val backEndCustomerInformationUpdateUrl: String by lazy { createBackEndCustomerInformationUpdateUrl() }

    /**
     * Retrieve the legal notice url
     */
    val backEndLegalNoticeUrl: String by lazy { createBackEndLegalNoticeUrl() }

    /**
     * Retrieve the data privacy notice url
     */
    val backEndDataPrivacyNoticeUrl: String by lazy { createBackEndDataPrivacyNoticeUrl() }

    /**
     * Retrieve the payment update url template
     */
    val paymentUpdateUrlTemplate: String? by lazy { createPaymentUpdateUrlTemplate() }

    /**
     * Build the payment update url for a subscription, or null if no template is configured
     */
    fun getBackEndPaymentUpdateUrl(subscriptionId: String): String? {
        // Replaces every occurrence of the placeholder, e.g. ".../<subscription_id>/pay" with "42"
        // gives ".../42/pay". Returns null when no template is configured.
        return paymentUpdateUrlTemplate?.replace("<subscription_id>", subscriptionId)
    }

    /**
     * Retrieve the first position of the boundary rectangle of the default zone
     */
    val defaultMapBoundingBoxFirstPoint: LatLng?
        get() = configData.defaultMapBoundingBox?.let { if (it.size >= 2) LatLng(it[0].lat.toDouble(), it[0].lng.toDouble()) else null }

    /**
     * Retrieve the second position of the boundary rectangle of the default zone
     */
    val defaultMapBoundingBoxSecondPoint: LatLng?
        get() = configData.defaultMapBoundingBox?.let { if (it.size >= 2) LatLng(it[1].lat.toDouble(), it[1].lng.toDouble()) else null }

    /**
     * Get if default map bounding box is defined
     */
    val isDefaultMapBoundingBoxDefined: Boolean by lazy { createIsDefaultMapBoundingBoxDefined() }

    /**
     * Get map zoom threshold
     */
    val mapZoomThreshold: Float by lazy { createMapZoomThreshold() }

    /**
     * Retrieve list of ticket subjects
     */
    val ticketSubjects: List<ConfigResponse.TicketSubject> by lazy { createTicketSubjects() }

    /**
     * Retrieve the ticket subject for feedback
     */
    val rentalFeedbackSubject: ConfigResponse.TicketSubject by lazy { createRentalFeedbackSubject() }

    /**
     * Get indicator question and answer
     */
    val faqRentIndic: ConfigResponse.ConfigFaq? by lazy { createFaqRentIndic() }

    /**
     * Get sponsorship program from config
     */
    val sponsorshipProgram: ConfigResponse.SponsorshipProgram? by lazy { createSponsorshipProgram() }

    /**
     * Retrieve the consents
     */
    val consents: List<ConfigResponse.Consent> by lazy { createConsents() }

    /**
     * Get url to register consents
     */
    val updateConsentUrl: String by lazy { createUpdateConsentUrl() }

    /**
     * Returns true if the given car category is present in the config, false otherwise
     * @param carCategoryId The car category identifier to check.
     */
    fun isCarCategoryEnabled(carCategoryId: String): Boolean {
        // Exact, case-sensitive id match. Duplicate ids in the config do not change the result.
        return configData.carCategories.firstOrNull { it.id == carCategoryId } != null
    }

    /**
     * Returns true if given feature is enabled, false otherwise
     */
    fun isFeatureEnabled(@ConfigFeatureType feature: String): Boolean {
        // These three features come from build resources and ignore the remote list. All others
        // are enabled only if their exact string appears in configData.features.
        return when (feature) {
            FEATURE_subscription_kiosks_filter -> BaseApp.resources().getBoolean(R.bool.subscription_kiosks_filter)
            FEATURE_third_party_charging_filter -> BaseApp.resources().getBoolean(R.bool.third_party_charging_filter)
            FEATURE_charging_service -> BaseApp.resources().getBoolean(R.bool.charging_service)
            else -> configData.features.contains(feature)
        }
    }

    private fun createNetworkManager(): NetworkManager = NetworkManager.getInstance()

    private fun createConfigData(): ConfigData = ConfigData.processJSON()

    private fun createConfigBackEnds(): ConfigBackEnds = ConfigBackEnds.processJSON()

    /**
     * The fetched config is saved over the app's own (car categories and zoom threshold stay
     * local); it is read at the next start. The offers it names are downloaded.
     */
    private fun mapConfig(context: Context): Consumer<ConfigResponse> = Consumer { response ->
        val config = ConfigData(response, configData)
        PreferencesManager.getInstance().saveConfigJson(MoshiHelper.ktBuilder().adapter(ConfigData::class.java).toJson(config))
        OffersManager.initDownloadJob(context, response.offers.url, response.offers.updated)
    }

    private fun handleConfigError(): Consumer<Throwable> = Consumer { error ->
        Timber.d("[Config] Remote config not fetched, the saved one stays: $error")
    }

    private fun createCustomerCarePhoneNumber(): String = configData.customerCare.phoneString

    private fun createCustomerCarePhoneNumberUri(): String = configData.customerCare.phoneUri

    private fun createApiSupportedLanguages(): Array<String> = BaseApp.resources().getStringArray(R.array.api_supported_languages)

    private fun createApplicationSupportedLanguages(): Array<String> =
        BaseApp.resources().getStringArray(R.array.application_supported_languages)

    private fun createCurrencySymbol(): String = configData.currencySymbol

    private fun createBatchKeyProd(): String = configBackEnds.backEnds.prod.batchKey

    private fun createCountrySymbol(): String = configData.countrySymbol

    private fun createUsStateSymbol(): String = configData.usStateSymbol.orEmpty()

    private fun createGoogleAnalyticsTrackerId(): String = BaseApp.resources().getString(R.string.google_analytics_tracker_id)

    private fun createBackEndEHPBaseUrl(): String = configBackEnds.backEnds.ehp.apiUrl.orEmpty()

    private fun createIsEHPDefined(): Boolean = !configBackEnds.backEnds.ehp.apiUrl.isNullOrEmpty()

    private fun createBackEndApiUrl(): String = backEnd.apiUrl.orEmpty()

    private fun createBackEndApiClientId(): String = backEnd.apiClientId

    private fun createBackEndApiClientSecret(): String = backEnd.apiClientSecret

    private fun createBackEndSubscriptionWebviewBaseUrl(): String = backEnd.subscriptionWebviewBaseUrl.orEmpty()

    private fun createBackEndFaqWebviewUrl(): String = backEnd.faqWebviewUrl.orEmpty()

    private fun createBackEndCustomerInformationUpdateUrl(): String = backEnd.customerInformationUpdateUrl.orEmpty()

    private fun createBackEndLegalNoticeUrl(): String = backEnd.legalNoticeUrl.orEmpty()

    private fun createBackEndDataPrivacyNoticeUrl(): String = backEnd.dataPrivacyNoticeUrl.orEmpty()

    private fun createPaymentUpdateUrlTemplate(): String? = backEnd.paymentUpdateUrlTemplate

    private fun createIsDefaultMapBoundingBoxDefined(): Boolean = (configData.defaultMapBoundingBox?.size ?: 0) >= 2

    private fun createMapZoomThreshold(): Float = configData.mapZoomThreshold

    private fun createTicketSubjects(): List<ConfigResponse.TicketSubject> = configData.ticketSubjects

    /**
     * The technical subject of the rental feedback (its hrid names it), else the first technical one.
     */
    private fun createRentalFeedbackSubject(): ConfigResponse.TicketSubject =
        configData.technicalTicketSubjects.firstOrNull { it.hrid.contains("feedback") } ?: configData.technicalTicketSubjects.first()

    private fun createFaqRentIndic(): ConfigResponse.ConfigFaq? = configData.faq

    private fun createSponsorshipProgram(): ConfigResponse.SponsorshipProgram? = configData.sponsorshipProgram

    private fun createConsents(): List<ConfigResponse.Consent> = configData.consents.orEmpty()

    private fun createUpdateConsentUrl(): String = configData.updateConsentUrl.orEmpty()
}
