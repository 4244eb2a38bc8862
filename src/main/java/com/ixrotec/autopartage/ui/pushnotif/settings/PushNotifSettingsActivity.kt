/*
 * Shows the push notification settings as a list of switch rows (services and marketing) and sends
 * a change request to the presenter when a row is tapped. onCreate first checks the device
 * notification state through choosePath. A one-shot observer then builds the rows from the first
 * user value and attaches the adapter. A lasting observer copies each later user value into the
 * existing rows. The progress bar's visibility is the only busy flag: taps are ignored while it
 * shows, a tap shows it, and a user value or an error hides it. Coming back from system settings
 * with the request code runs choosePath again without the dialog.
 */
package com.ixrotec.autopartage.ui.pushnotif.settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.utils.kotlinextension.observeOnce
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import kotlinx.android.synthetic.main.activity_push_notif_settings.*

import timber.log.Timber as LOG

/**
 * # PushNotifSettingsActivity
 *
 * This activity allows the user to change his push notification settings.
 */
class PushNotifSettingsActivity : BaseActivity<PushNotifSettingsContract.View,
        PushNotifSettingsContract.Presenter>(),
        PushNotifSettingsContract.View {

    /**
     * Stays null until the first user value arrives, so no adapter is attached to the recycler
     * view before then.
     */
    private var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>? = null

    /**
     * Casts the contract's presenter to its concrete type to reach observeUser and the setters;
     * this throws ClassCastException if initPresenter returns another type.
     */
    private val viewModel: PushNotifSettingsPresenter by lazy { presenter as PushNotifSettingsPresenter }

    // UI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_notif_settings)
        overridePendingTransition(R.anim.fade_in, R.anim.transition_hold)

        // Tapping the background outside the rows closes the screen, the same as the back button.
        root.setOnClickListener { onBackPressed() }

        // Runs before the observers are attached, so the spinner or the dialog appears before any
        // user value is handled.
        choosePath(true)

        val settingsAdapter = PushNotifSettingsAdapter()

        // Fires only for the first value and builds the rows, services then marketing, together
        // with the helper, so later updates don't recreate rows or listeners.
        viewModel.observeUser().observeOnce(this, Observer {
            val list = ArrayList<PushNotifSettingsContract.PushSettingsViewModel>()
            list.add(createServicesRow(it.pushPrefsSoftware))
            list.add(createMarketingRow(it.pushPrefsMarketing))
            settingsAdapter.elements = list
            recyclerViewHelper = RecyclerViewHelper(recyclerview_settings, settingsAdapter)

            setIsLoading(false)
        })
        // On every user value, this copies the matching preference into each row's isChecked, so
        // the rows keep their listeners and only the switches change. An empty element list leaves
        // nothing to update.
        viewModel.observeUser().observe(this, Observer {
            LOG.d("[Push][Settings] User = Services: ${it.pushPrefsSoftware} | Marketing: ${it.pushPrefsMarketing} | Partners: ${it.pushPrefsPartners}")

            settingsAdapter.elements.forEach { element ->
                element.isChecked = when (element.type) {
                    PushNotifSettingsContract.PushSettingsType.SERVICES -> {
                        LOG.d("[Push][Settings] Services set")
                        it.pushPrefsSoftware
                    }
                    PushNotifSettingsContract.PushSettingsType.MARKETING -> {
                        LOG.d("[Push][Settings] Marketing set")
                        it.pushPrefsMarketing
                    }
                    PushNotifSettingsContract.PushSettingsType.PARTNERS -> {
                        LOG.d("[Push][Settings] Partners set")
                        it.pushPrefsPartners
                    }
                }
            }

            LOG.d("[Push][Settings] Final ${settingsAdapter.elements}")

            // Refreshes the whole list, because any row's checked state may have changed.
            settingsAdapter.notifyDataSetChanged()

            // Clears the busy flag set by a tap, so taps are accepted again.
            setIsLoading(false)
        })
    }

    private fun createServicesRow(checked: Boolean): PushNotifSettingsContract.PushSettingsViewModel {
        return PushNotifSettingsContract.PushSettingsViewModel(
                type = PushNotifSettingsContract.PushSettingsType.SERVICES,
                name = getString(R.string.notif_settings_my_activity_title),
                isChecked = checked,
                description = serviceDescription,
                onClickListener = View.OnClickListener {
                    if (!isLoading()) {
                        // The target is the inverse of the stored preference, not of the switch
                        // position: a stored true gives enable=false.
                        val enable = !PushNotifManager.isPushNotifServicesEnabled()
                        LOG.d("[Push][Settings] User wants to set services notifications to [$enable]")
                        // When the services channel is unusable, this opens its channel settings
                        // instead of sending a request. The return goes through onActivityResult
                        // to choosePath(false).
                        if (!PushNotifHelper.isNotifChanAvailableService(this)) {
                            PushNotifHelper.startActivityForResultChanNotifSettingsService(this, this, REQUEST_CODE_PUSHNOTIF_SETTINGS)
                        } else {
                            // Set before the request, so repeated taps are dropped until a user
                            // value or an error clears it.
                            setIsLoading(true)
                            viewModel.setPushNotifServices(enable)
                        }
                    }
                }
        )
    }

    private fun createMarketingRow(checked: Boolean): PushNotifSettingsContract.PushSettingsViewModel {
        return PushNotifSettingsContract.PushSettingsViewModel(
                type = PushNotifSettingsContract.PushSettingsType.MARKETING,
                name = getString(R.string.notif_settings_offers_special_title, getString(R.string.app_name)),
                isChecked = checked,
                description = getString(R.string.notif_settings_offers_special_desc),
                onClickListener = View.OnClickListener {
                    if (!isLoading()) {
                        // Same rule as for services: a stored false gives enable=true.
                        val enable = !PushNotifManager.isPushNotifMarketingEnabled()
                        LOG.d("[Push][Settings] User wants to set marketing notifications to [$enable]")
                        // Channel check for marketing, with the same settings round trip as for
                        // services.
                        if (!PushNotifHelper.isNotifChanAvailableMarketing(this)) {
                            PushNotifHelper.startActivityForResultChanNotifSettingsMarketing(this, this, REQUEST_CODE_PUSHNOTIF_SETTINGS)
                        } else {
                            setIsLoading(true)
                            viewModel.setPushNotifMarketing(enable)
                        }
                    }
                }
        )
    }

    private fun createPartnersRow(checked: Boolean): PushNotifSettingsContract.PushSettingsViewModel {
        return PushNotifSettingsContract.PushSettingsViewModel(
                type = PushNotifSettingsContract.PushSettingsType.PARTNERS,
                name = getString(R.string.notif_settings_offers_partners_title),
                isChecked = checked,
                description = getString(R.string.notif_settings_offers_partners_desc),
                onClickListener = View.OnClickListener {
                    if (!isLoading()) {
                        setIsLoading(true)
                        viewModel.setPushNotifPartners(PushNotifManager.isPushNotifPartnersEnabled())
                    }
                }
        )
    }

    /**
     * Computed once, on first use inside createServicesRow after the layout is set. For example,
     * with both features enabled it gives the _all text, and with only charging enabled it gives
     * the _charge text.
     */
    private val serviceDescription: String by lazy {
        val isPreresaAvailable = ConfigDataManager.isFeatureEnabled("resaPOP")
        val isChargeAvailable = ConfigDataManager.isFeatureEnabled("charging_service")

        when {
            isPreresaAvailable && isChargeAvailable -> getString(R.string.notif_settings_my_activity_desc_all)
            isPreresaAvailable -> getString(R.string.notif_settings_my_activity_desc_preresa)
            isChargeAvailable -> getString(R.string.notif_settings_my_activity_desc_charge)
            else -> getString(R.string.notif_settings_my_activity_desc)
        }
    }

    /**
     * With notifications and channels available, force=true shows the spinner until the user value
     * arrives, and force=false leaves the screen as it is. Otherwise, force=true asks the user to open the device settings, and cancelling or
     * dismissing closes the screen. force=false is used after coming back from settings, and
     * closes the screen without asking again.
     */
    private fun choosePath(force: Boolean) {
        val enabled = PushNotifHelper.areNotifEnabledOnDevice(this)
        val chanSoftwareAvailable = PushNotifHelper.areNotifChanAvailable(this)
        // The dialog is shown only when force is true. With notifications off and force=false, the
        // screen simply finishes.
        when {
            // When force is false and everything is usable, the spinner state is left untouched.
            enabled && chanSoftwareAvailable -> if (force) setIsLoading(true)
            force -> {
                MaterialDialog.Builder(this)
                        .title(getString(R.string.notif_settings_phone_disabled_dialog, getString(R.string.app_name)))
                        .positiveText(R.string.notif_settings_phone_disabled_enable)
                        .onPositive { _, _ ->
                            PushNotifHelper.startActivityForResultNotifSettings(this@PushNotifSettingsActivity, this@PushNotifSettingsActivity,
                                    REQUEST_CODE_PUSHNOTIF_SETTINGS)
                        }
                        .negativeText(R.string.cancel)
                        .onNegative { _, _ ->
                            finish()
                        }
                        .cancelListener {
                            finish()
                        }
                        .show()
            }
            else -> finish()
        }
    }

    private fun isLoading(): Boolean {
        // Busy state is read from the progress bar alone; no separate field holds it.
        return progressbar_settings.visibility == View.VISIBLE
    }

    private fun setIsLoading(isLoading: Boolean) {
        if (isLoading) {
            progressbar_settings.visibility = View.VISIBLE
        } else {
            progressbar_settings.visibility = View.GONE
        }
    }

    override fun initPresenter(): PushNotifSettingsContract.Presenter = PushNotifSettingsPresenter()

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        // Hiding the spinner after an error re-enables taps. The switches keep the last values set
        // by the observer.
        progressbar_settings.visibility = View.GONE
    }

    override fun finish() {
        super.finish()
        // Mirrors the fade-in from onCreate and applies to every exit path, including the dialog's
        // cancel and negative buttons.
        overridePendingTransition(R.anim.transition_hold, R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PUSHNOTIF_SETTINGS -> {
                // Runs on any return from these settings screens, whatever the resultCode, so the
                // decision rests only on the current device state.
                choosePath(false)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The device settings screen and both channel settings screens share this code, so every
         * return follows the same path.
         */
        private var REQUEST_CODE_PUSHNOTIF_SETTINGS = 111
    }
}
