/*
 * Shows one subscription's badge, status, dates, holder, allowed car categories and payment mode.
 * onCreate reads the subscription UID from the intent extras or saved state and falls back to a
 * redirect argument. It then observes the presenter's subscription list, and each emission renders
 * the matching entry through updateView. updateView passes payment display to updatePaymentMode.
 * tryRedirection is called with the same bundle only after the observer is registered.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions.details

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.bills.regul.webview.BillsRegulWebViewActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.StringHelper
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.component.FormField
import com.ixrotec.autopartage.utils.time.UtcDateParser

/**
 * Display technical and payment details about a subscription.
 */
class UserSubsDetailsActivity : BaseActivity<UserSubsDetailsContract.View, UserSubsDetailsContract.Presenter>(), UserSubsDetailsContract.View {

    /**
     * Lazy, so the cast to the concrete presenter runs on first use in onCreate; it relies on
     * initPresenter returning a UserSubsDetailsPresenter.
     */
    private val viewModel: UserSubsDetailsPresenter by lazy { presenter as UserSubsDetailsPresenter }

    /**
     * Hides the whole payment section when there is no payment mode. Otherwise it fills the card
     * text and, when details may be shown, styles the row as a warning banner or as a plain row.
     */
    private fun updatePaymentMode(subs: Subscription) {
        if (!subs.hasPaymentMode()) {
            findViewById<ConstraintLayout>(R.id.section_payment_mode).gone()
        } else {
            findViewById<ConstraintLayout>(R.id.section_payment_mode).visible()

            // The sub legend is hidden whenever a payment mode exists.
            findViewById<TextView>(R.id.text_sub_legend).gone()

            // it's safe, we check just above
            findViewById<TextView>(R.id.text_credit_card).text = subs.formatPaymentMode(this)
            if (subs.canDisplayPaymentModeDetails()) {
                val isPaymentModeExpiringSoon = subs.isPaymentModeExpiringSoon()
                // Expiring soon wins over invalid in both the text and the colour. If both are
                // true, the row gets the expiring-soon text and the orange background, not the red
                // one.
                if (isPaymentModeExpiringSoon || subs.isPaymentModeStatusInvalid) {
                    findViewById<TextView>(R.id.text_credit_card_description).apply {
                        visible()
                        if (isPaymentModeExpiringSoon) {
                            text =
                                getString(R.string.bills_regul_info_expiring_soon, subs.formatPaymentModeExpiryDate())
                        } else {
                            text = getString(R.string.bills_regul_info_expired)
                        }
                    }
                    // White text is used so it stays readable on the orange or red banner
                    // background.
                    findViewById<TextView>(R.id.text_credit_card_description).apply {
                        setTextColor(ContextCompat.getColor(this@UserSubsDetailsActivity, R.color.whitePrimaryText))
                    }
                    findViewById<TextView>(R.id.text_credit_card).apply {
                        setTextColor(ContextCompat.getColor(this@UserSubsDetailsActivity, R.color.whitePrimaryText))
                    }
                    findViewById<View>(R.id.row_info_payment).background = AppCompatResources.getDrawable(this@UserSubsDetailsActivity,
                        if (isPaymentModeExpiringSoon)
                            R.drawable.selectable_item_background_bill_banner_orange
                        else
                            R.drawable.selectable_item_background_bill_banner_red)
                    findViewById<ImageView>(R.id.image_arrow).setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@UserSubsDetailsActivity,
                            R.drawable.ic_keyboard_arrow_right_white_24dp
                        )
                    )
                } else {
                    // The plain branch resets every view the warning branch changes (description,
                    // text colour, background, arrow). A later LiveData emission can therefore
                    // switch a row that was shown as a warning back to normal.
                    findViewById<TextView>(R.id.text_credit_card_description).gone()
                    findViewById<TextView>(R.id.text_credit_card).apply {
                        setTextColor(ContextCompat.getColor(this@UserSubsDetailsActivity, R.color.blackPrimaryText))
                    }
                    findViewById<View>(R.id.row_info_payment).background = AppCompatResources.getDrawable(this@UserSubsDetailsActivity, R.drawable.selectable_item_background_white)
                    findViewById<ImageView>(R.id.image_arrow).setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@UserSubsDetailsActivity,
                            R.drawable.ic_keyboard_arrow_right_grey_24dp
                        )
                    )
                }
            }

            // The row only becomes clickable when a payment update URL template is configured.
            // Without one, the arrow is hidden so the row does not look tappable.
            if (ConfigDataManager.paymentUpdateUrlTemplate != null) {
                findViewById<View>(R.id.row_info_payment).setOnClickListener {
                    BillsRegulWebViewActivity.startActivityForResultUpdatePaymentMode(
                        this, subscriptionUid = subs.uid)
                }
            } else {
                findViewById<ImageView>(R.id.image_arrow).gone()
            }
        }
    }

    /**
     * New FormField wrappers pair each legend with its value view on every call, so repeated
     * emissions rebuild them.
     */
    private fun updateView(entity: SubscriptionDao.SubscriptionWithAllowedCarCategory) {
        val badge = FormField(this, findViewById(R.id.text_legend_badge), findViewById(R.id.text_badge))
        val status = FormField(this, findViewById(R.id.text_legend_status), findViewById(R.id.text_status))
        val inception = FormField(this, findViewById(R.id.text_legend_start), findViewById(R.id.text_start))
        val expiration = FormField(this, findViewById(R.id.text_legend_end), findViewById(R.id.text_end))
        val holder = FormField(this, findViewById(R.id.text_legend_holder), findViewById(R.id.text_holder))

        // A null subscription renders nothing, leaving the views with their current content.
        entity.subscription?.let { subs ->

            findViewById<TextView>(R.id.toolbar_title).text =
                "${subs.offerTitle} (${subs.subscriberUID})"

            badge.text(subs.subscriberUID.toString())
            status.text(subs.getStatusText(this))

            // A null date skips its field, so it keeps whatever it showed before.
            subs.inceptionDate?.let { inception.text(UtcDateParser.toCompressedDate(it)) }
            subs.expirationDate?.let { expiration.text(UtcDateParser.toCompressedDate(it)) }

            holder.text(subs.holder)

            // A null category name becomes an empty string. That entry still counts toward the
            // non-empty check below.
            val carCategories = entity.carCategories.map { it.carCategory?.name ?: "" }.toMutableList()
            if (carCategories.isNotEmpty()) {
                findViewById<TextView>(R.id.text_content_authorised_vehicles).text =
                    StringHelper.collectionToString(carCategories, ", ")
            } else {
                // The section is hidden only when the subscription has no category rows at all.
                findViewById<ConstraintLayout>(R.id.section_authorised_vehicles).gone()
            }

            updatePaymentMode(subs)
        }
    }

    override fun initPresenter(): UserSubsDetailsContract.Presenter {
        return UserSubsDetailsPresenter()
    }

    /**
     * The saved state takes priority over the extras for the redirect decision. The payment-mode
     * handler, however, always reads its argument from the extras.
     */
    override fun execRedirection(extras: Bundle, savedState: Bundle?): Boolean = NavigationHelper.redirect(
        savedState ?: extras,
        "SCREEN_ACC_SUBS_DETAILS",
        mapOf(
            "SCREEN_WEBVIEW_CHANGE_PMODE" to {
                // Integer.parseInt throws NumberFormatException if the redirect argument is not
                // numeric.
                extras.getString("EXTRAS_KEY_REDIRECT_ARG")?.let { subsId ->
                    BillsRegulWebViewActivity.startActivityForResultUpdatePaymentMode(this@UserSubsDetailsActivity, Integer.parseInt(subsId))
                }
            }
        ),
        { NavigationHelper.consumeDeepLinkBundle(intent) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subs_details)

        // This generic title stays until data arrives; updateView then replaces it with the offer
        // title and subscriber UID.
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_section_subscriptions)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The subscription UID comes from the intent extras or the saved state,
        // falling back to the redirection argument when it is missing
        val bundle = intent.extras ?: savedInstanceState
        // getInt returns 0 when the key is absent, so 0 is treated as "not provided" and triggers
        // the fallback.
        var subscriptionUid: Int? = bundle?.getInt(BUNDLE_KEY_SUBSCRIPTION_UID)
        if (subscriptionUid == 0) {
            // A non-numeric redirect argument makes parseInt throw here, during onCreate.
            subscriptionUid = bundle?.getString("EXTRAS_KEY_REDIRECT_ARG")?.let { Integer.parseInt(it) }
        }
        // The UID is null only when there is no bundle, or when there is no redirect argument
        // after a 0 UID. finish() does not return early, so the observer and redirection below
        // still run.
        if (subscriptionUid == null) {
            finish()
        }

        // Each emission renders the first entry whose UID matches. If nothing matches, the screen
        // keeps its current content.
        viewModel.getSubscriptions().observe(this, Observer {
            it.firstOrNull { it.subscription?.uid == subscriptionUid }?.let { updateView(it) }
        })

        tryRedirection(intent.extras ?: savedInstanceState)
    }

    companion object {

        /**
         * An Int extra; a value of 0 is indistinguishable from a missing one (see onCreate).
         */
        const val BUNDLE_KEY_SUBSCRIPTION_UID = "BUNDLE_KEY_SUBSCRIPTION_UID"

        /**
         * Builds the intent through OverrideChecker and passes only the subscription UID. The
         * caller's requestCode identifies the result.
         */
        fun startActivityForResult(activity: Activity, requestCode: Int, subscriptionUid: Int) {
            val intent = OverrideChecker.createIntent(activity, UserSubsDetailsActivity::class.java)
            intent.putExtras(Bundle().apply { putInt(BUNDLE_KEY_SUBSCRIPTION_UID, subscriptionUid) })
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
