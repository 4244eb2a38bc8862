/*
 * Opens the pre-reservation screen, which hosts a map fragment, but only for a signed-in user.
 * startActivity wraps one optional station id in a list and delegates to startActivityStations.
 * That method sends signed-out users to MyAccActivity instead, and otherwise starts this activity
 * with the station ids and car categories as extras. onCreate reads those lists back, from the
 * intent extras or else from savedInstanceState, and passes them to PreResaMapFragment.
 */
package com.ixrotec.autopartage.ui.activities.prereservation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.activities.prereservation.map.PreResaMapFragment
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.OverrideChecker

class PreResaActivity : BaseActivity<PreResaContract.View, PreResaContract.Presenter>(), PreResaContract.View {

    companion object {
        const val BUNDLE_KEY_STATIONS_IDS = "BUNDLE_KEY_STATIONS_IDS"
        const val BUNDLE_KEY_CAR_CATEGORIES = "BUNDLE_KEY_CAR_CATEGORIES"

        fun startActivity(context: Context, idStation: String? = null, carCategories: ArrayList<String>? = null) {
            // A null id becomes a null list, so no extras are attached.
            startActivityStations(context, idStation?.let { arrayListOf(it) }, carCategories)
        }

        /**
         * Start Activity with list of stations IDs.
         */
        fun startActivityStations(context: Context, stationIds: ArrayList<String>? = null, carCategories: ArrayList<String>? = null) {
            if (!UserDataManager.isUserSignedIn()) {
                OverrideChecker.createIntent(context, MyAccActivity::class.java).apply {
                    putExtras(Bundle())
                    context.startActivity(this)
                }
            } else {
                OverrideChecker.createIntent(context, PreResaActivity::class.java)
                        .apply {
                            // Car categories are only stored when station ids are given.
                            // Categories passed without stations are dropped.
                            if (stationIds != null) {
                                putExtras(Bundle().apply {
                                    putStringArrayList(BUNDLE_KEY_STATIONS_IDS, stationIds)
                                    putStringArrayList(BUNDLE_KEY_CAR_CATEGORIES, carCategories)
                                })
                            }
                            context.startActivity(this)
                        }
            }
        }
    }

    /**
     * The cast holds because initPresenter returns a PreResaPresenter. Any other presenter type
     * would throw on first access.
     */
    private val viewModel: PreResaPresenter by lazy { presenter as PreResaPresenter }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_resa)
        // Either list read below is null when its key is absent, and both stay null when neither
        // bundle exists.
        val args = if (this.intent.extras != null) this.intent.extras else savedInstanceState
        pushFragment(
            { PreResaMapFragment.newInstance(args?.getStringArrayList(BUNDLE_KEY_STATIONS_IDS), args?.getStringArrayList(BUNDLE_KEY_CAR_CATEGORIES)) },
            "TAG_MAP_PRE_RESA"
        )
    }

    override fun initPresenter(): PreResaContract.Presenter = PreResaPresenter()
}
