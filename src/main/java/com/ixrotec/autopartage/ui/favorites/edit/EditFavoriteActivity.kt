/*
 * Hosts the favorite edit screen by pushing an EditFavoriteFragment under the tag
 * TAG_NAV_EDIT_FAVORITE. The favorite's uid, name and address strings are copied into the
 * fragment's arguments from the launching intent's extras, or from the saved state when the intent
 * has none. The activity itself keeps the generic ActivityPresenter and does no editing work.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.utils.OverrideChecker

class EditFavoriteActivity : BaseActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>(), BaseContract.View {
    companion object {
        const val EXTRAS_KEY_FAVORITE_UID = "EXTRAS_KEY_FAVORITE_UID"
        const val EXTRAS_KEY_FAVORITE_NAME = "EXTRAS_KEY_FAVORITE_NAME"
        const val EXTRAS_KEY_FAVORITE_ADDRESS = "EXTRAS_KEY_FAVORITE_ADDRESS"

        fun createIntent(context: Context): Intent = OverrideChecker.createIntent(context, EditFavoriteActivity::class.java)
    }

    private val viewModel by lazy { presenter as ActivityPresenter<ActivityContract.View> }

    override fun initPresenter(): ActivityContract.Presenter<ActivityContract.View> = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_a_favorite)
        pushFragment(fragmentLambda = {
            EditFavoriteFragment().apply {
                (intent.extras ?: savedInstanceState)?.let {
                    arguments = Bundle().apply {
                        // getString returns null for a missing key, so absent values reach the
                        // fragment as null strings.
                        putString(EXTRAS_KEY_FAVORITE_UID, it.getString(EXTRAS_KEY_FAVORITE_UID))
                        putString(EXTRAS_KEY_FAVORITE_NAME, it.getString(EXTRAS_KEY_FAVORITE_NAME))
                        putString(EXTRAS_KEY_FAVORITE_ADDRESS, it.getString(EXTRAS_KEY_FAVORITE_ADDRESS))
                    }
                }
            }
        }, tag = "TAG_NAV_EDIT_FAVORITE")
    }
}
