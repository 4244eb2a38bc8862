/*
 * Shows the notification history screen: a toolbar whose up arrow acts as back, and a two-tab
 * ViewPager. The services history is at position 0 and the marketing history at position 1. A menu
 * item opens the notification settings screen. The screen uses the generic ActivityPresenter and
 * has no logic of its own beyond wiring the views.
 */
package com.ixrotec.autopartage.ui.pushnotif.history

import android.os.Bundle
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.pushnotif.history.marketing.PushNotifHistoryMarketingFragment
import com.ixrotec.autopartage.ui.pushnotif.history.services.PushNotifHistoryServicesFragment
import com.ixrotec.autopartage.ui.pushnotif.settings.PushNotifSettingsActivity
import com.ixrotec.autopartage.utils.OverrideChecker

import kotlinx.android.synthetic.main.activity_push_notif_history.*

class PushNotifHistoryActivity : BaseActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>(), ActivityContract.View {

    // The cast holds because initPresenter always returns an ActivityPresenter. Being lazy, it
    // runs on first use, after the base class has set presenter.
    private val viewModel: ActivityPresenter<ActivityContract.View> by lazy {
        presenter as ActivityPresenter<ActivityContract.View>
    }

    override val batchTrackPage = "mes_notifications"

    override fun initPresenter(): ActivityContract.Presenter<ActivityContract.View> {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic properties toolbar_title and toolbar are
        // read.
        setContentView(R.layout.activity_push_notif_history)

        toolbar_title.text = getString(R.string.acc_section_notifications)

        val mainToolbar = toolbar
        setSupportActionBar(mainToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow calls onBackPressed, so it returns to the previous screen rather than a
        // declared parent.
        mainToolbar.setNavigationOnClickListener { onBackPressed() }

        val pagerAdapter = PushNotifPagerAdapter(supportFragmentManager)
        // FragmentPagerAdapter keeps fragments it has created in the FragmentManager. getItem is
        // called only for a position that has no fragment yet.
        findViewById<ViewPager>(R.id.view_pager_push).adapter = pagerAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_push_notif_history, menu)

        // Returning true is what makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_push_notif_settings) {
            val intentPushNotif = OverrideChecker.createIntent(this, PushNotifSettingsActivity::class.java)

            // The Bundle is empty, so the settings screen receives no extra values.
            val extras = Bundle()
            intentPushNotif.putExtras(extras)
            startActivity(intentPushNotif)

            return true
        }

        // Other items, including the home arrow, fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    inner class PushNotifPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The order must match getItem: index 0 is services and index 1 is marketing.
         */
        private val titles: Array<String> = arrayOf(getString(R.string.notif_service), getString(R.string.notif_marketing))
        /**
         * Filled in instantiateItem with the fragment the pager actually shows at each position.
         * This can be an instance restored by the FragmentManager rather than one built by
         * getItem.
         */
        private val fragments: SparseArray<Fragment> = SparseArray()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // Any position other than 0 gives the marketing fragment.
                0 -> OverrideChecker.createFragment(PushNotifHistoryServicesFragment::class.java)
                else -> OverrideChecker.createFragment(PushNotifHistoryMarketingFragment::class.java)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super returns the fragment already held by the FragmentManager for this position, or
            // calls getItem to create one.
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, fragment)
            return fragment
        }

        /**
         * This must stay equal to the size of titles, or getPageTitle would index past the end of
         * the array.
         */
        override fun getCount(): Int = 2
    }
}
