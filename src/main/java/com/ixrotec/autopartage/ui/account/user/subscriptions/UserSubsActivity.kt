/*
 * Lists the user's subscriptions with pull-to-refresh and opens the details screen for a tapped
 * row. The adapter reports taps through a relay, and the presenter's LiveData fills the list.
 * Pull-to-refresh asks the presenter to fetch again, and setRefreshing lets the presenter drive
 * the spinner. At the end of onCreate, tryRedirection may forward a deep link through
 * execRedirection straight to the details screen.
 */
package com.ixrotec.autopartage.ui.account.user.subscriptions

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.account.user.subscriptions.details.UserSubsDetailsActivity
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.OverrideChecker.createIntent
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

/**
 * The user's subscriptions, refreshed by a pull; a tap opens its details.
 */
class UserSubsActivity : BaseActivity<UserSubsContract.View, UserSubsContract.Presenter>(), UserSubsContract.View {

    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>

    override fun initPresenter(): UserSubsContract.Presenter = UserSubsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_subs)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_section_subscriptions)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        val adapter = SubscriptionAdapter()
        recyclerViewHelper = RecyclerViewHelper(findViewById(R.id.recyclerview_subscriptions), adapter)
        // The tap subscription is tied to the activity's destruction so the relay cannot outlive
        // the screen.
        disposeOnDestroy(adapter.selectedSubscriptionRelay.subscribe { subscription ->
            UserSubsDetailsActivity.startActivityForResult(this, NavigationHelper.REQUEST_CODE_NAV, subscription.uid)
        })
        // Observed with the activity as lifecycle owner, so the adapter only receives lists while
        // the activity is active.
        presenter.getSubscriptions().observe(this, Observer { adapter.updateList(it) })
        // A pull only triggers a fetch; the spinner stays visible until setRefreshing(false) is
        // called.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_subscriptions).setOnRefreshListener { presenter.fetchSubscriptions() }
        // The launch intent's extras take priority; the saved state is used only when the intent
        // has no extras.
        tryRedirection(intent.extras ?: savedInstanceState)
    }

    /**
     * The details screen reads the subscription from the redirect argument and goes on to the
     * payment mode page itself.
     */
    override fun execRedirection(extras: Bundle, internalDeepLinkBundle: Bundle?): Boolean = NavigationHelper.redirect(
        internalDeepLinkBundle ?: extras,
        "SCREEN_ACC_SUBS",
        hashMapOf<String, () -> Any?>(
            "SCREEN_ACC_SUBS_DETAILS" to { goToDetails(extras) },
            "SCREEN_WEBVIEW_CHANGE_PMODE" to { goToDetails(extras) }
        ))

    /**
     * Both redirect targets land here and forward every incoming extra, so the details screen gets
     * the same redirect arguments and can continue the navigation itself.
     */
    private fun goToDetails(extras: Bundle) {
        startActivityForResult(createIntent(this, UserSubsDetailsActivity::class.java).putExtras(extras), NavigationHelper.REQUEST_CODE_NAV)
    }

    /**
     * Part of the view contract, so the presenter can stop or show the pull-to-refresh spinner.
     */
    override fun setRefreshing(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_subscriptions).isRefreshing = refreshing
    }
}
