/*
 * Hosts the subscription kiosks map screen: onCreate inflates the layout, sets up the toolbar with
 * a back arrow, and then pushes the map fragment, while initPresenter supplies the presenter.
 */
package com.ixrotec.autopartage.ui.map.subskiosks

import android.os.Bundle
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.map.subskiosks.map.SubsKiosksMapFragment
import kotlinx.android.synthetic.main.activity_subs_kiosks.*

class SubsKiosksActivity : BaseActivity<SubsKiosksContract.View, SubsKiosksContract.Presenter>(), BaseContract.View {

    // Casts the base presenter lazily, so a ClassCastException, if the type differs, surfaces only
    // on first access.
    private val viewModel: SubsKiosksPresenter by lazy {
        presenter as SubsKiosksPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the toolbar_title and toolbar lookups below, which resolve views from
        // this inflated layout.
        setContentView(R.layout.activity_subs_kiosks)
        toolbar_title.text = getString(R.string.acc_subscription_kiosks_map)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        pushFragment({ SubsKiosksMapFragment() }, "TAG_NAV_MAP_SUBS_KIOSKS")
    }

    override fun initPresenter(): SubsKiosksContract.Presenter = SubsKiosksPresenter()
}
