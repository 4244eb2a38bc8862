/*
 * A help and information screen with four rows, each opening its page: presentation, rates, FAQ or
 * contact. The same open methods serve deep links: execRedirection maps screen keys to them.
 * tryRedirection is called last in onCreate, once the list exists, with the intent's extras or, if
 * there are none, the saved state.
 */
package com.ixrotec.autopartage.ui.account.edito

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.ui.account.edito.presentation.EditoPresActivity
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.messaging.MessagingHistoryActivity
import com.ixrotec.autopartage.ui.offers.webview.RatesWebViewActivity
import com.ixrotec.autopartage.utils.OverrideChecker.createIntent
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.webview.WebViewActivity

/**
 * Help and information: presentation, rates, FAQ and contact.
 */
class EditoActivity : BaseActivity<EditoContract.View, EditoContract.Presenter>(), EditoContract.View {

    /**
     * Set in onCreate; it must not be read before then.
     */
    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>

    override fun initPresenter(): EditoContract.Presenter = EditoPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edito)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.edito_title)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // The rows appear in this order, each with a null second argument and a listener that
        // calls the matching open method.
        recyclerViewHelper = RecyclerViewHelper(findViewById(R.id.recyclerview_edito_sections), EditoSectionsAdapter(arrayListOf(
            EditoContract.SectionModel(getString(R.string.edito_presentation), null, View.OnClickListener { goToPresentation() }),
            EditoContract.SectionModel(getString(R.string.edito_rates), null, View.OnClickListener { goToRates() }),
            EditoContract.SectionModel(getString(R.string.edito_faq), null, View.OnClickListener { goToFaq() }),
            EditoContract.SectionModel(getString(R.string.edito_contact), null, View.OnClickListener { goToContact() })
        )), showDivider = false)
        // The intent's extras take priority over the saved state; only when they are null is the
        // saved bundle used.
        tryRedirection(intent.extras ?: savedInstanceState)
    }

    /**
     * The internal deep-link bundle, when given, is read instead of the extras. Two keys,
     * SCREEN_INFO_PRESENTATION and SCREEN_INFO_HOW_DOES_IT_WORK, lead to the same presentation
     * page, and SCREEN_OFFERS opens the rates. The Boolean result comes from
     * NavigationHelper.redirect.
     */
    override fun execRedirection(extras: Bundle, internalDeepLinkBundle: Bundle?): Boolean = NavigationHelper.redirect(
        internalDeepLinkBundle ?: extras,
        "SCREEN_INFO_HELP",
        hashMapOf<String, () -> Any?>(
            "SCREEN_INFO_CONTACT" to { goToContact() },
            "SCREEN_INFO_FAQ" to { goToFaq() },
            "SCREEN_INFO_PRESENTATION" to { goToPresentation() },
            "SCREEN_INFO_HOW_DOES_IT_WORK" to { goToPresentation() },
            "SCREEN_OFFERS" to { goToRates() }
        ))

    private fun goToPresentation() {
        // An empty bundle goes along, so no extras from this screen are passed on. The result
        // comes back under REQUEST_CODE_NAV, as it does for contact.
        startActivityForResult(createIntent(this, EditoPresActivity::class.java).putExtras(Bundle()), NavigationHelper.REQUEST_CODE_NAV)
    }

    private fun goToRates() {
        RatesWebViewActivity.startActivityForResult(this)
    }

    private fun goToFaq() {
        // The FAQ address is read from ConfigDataManager each time the page is opened.
        WebViewActivity.startActivityForResult(this, getString(R.string.edito_faq), ConfigDataManager.backEndFaqWebviewUrl, false)
    }

    private fun goToContact() {
        // Contact opens the messaging history.
        startActivityForResult(createIntent(this, MessagingHistoryActivity::class.java).putExtras(Bundle()), NavigationHelper.REQUEST_CODE_NAV)
    }
}
