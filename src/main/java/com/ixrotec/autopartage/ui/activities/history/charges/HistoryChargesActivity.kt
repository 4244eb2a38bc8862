/*
 * Lists the user's past charges grouped by date, showing them in a RecyclerView inside a
 * ViewFlipper. The ViewFlipper has three children: child 0 is the empty state, child 1 is the list
 * and child 2 is the loading state. Data reaches the screen only through the presenter's charges
 * LiveData. Swipe-to-refresh asks the presenter to fetch again, and each emission or error turns
 * the refresh spinner off.
 */
package com.ixrotec.autopartage.ui.activities.history.charges

import android.os.Bundle
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewSectionHelper

class HistoryChargesActivity : BaseActivity<HistoryChargesContract.View, HistoryChargesContract.Presenter>(), HistoryChargesContract.View {

    private lateinit var recyclerViewHelper: RecyclerViewSectionHelper<HistoryChargesAdapter>

    private val viewModel: HistoryChargesPresenter by lazy { presenter as HistoryChargesPresenter }

    /**
     * An empty list switches to child 0 and leaves the adapter's previous contents untouched.
     */
    private fun updateView(list: List<HistoryChargesContract.SortedChargesViewModel>) {
        setRefreshing(false)
        if (!list.isEmpty()) {
            findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 1
            // The list is copied into a new ArrayList before being handed to the adapter.
            recyclerViewHelper.adapter.updateList(ArrayList(list))
        } else {
            findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 0
        }
    }

    /**
     * The work is posted to the UI thread so that errors can be reported from any thread. Rows
     * already loaded stay visible, and the empty state appears only when the adapter holds
     * nothing.
     */
    override fun displayError(requestError: RequestError) {
        runOnUiThread {
            super.displayError(requestError)
            setRefreshing(false)
            if (recyclerViewHelper.adapter.itemCount > 0) {
                findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 1
            } else {
                findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 0
            }
        }
    }

    override val batchTrackPage: String = "mes_recharges"

    override fun initPresenter(): HistoryChargesContract.Presenter = HistoryChargesPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_history_charges)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.my_charges)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // The helper must be assigned before the observer is registered, because updateView
        // dereferences it.
        recyclerViewHelper = RecyclerViewSectionHelper(findViewById<RecyclerView>(R.id.recyclerview), HistoryChargesAdapter(), true)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            viewModel.fetchCharges()
        }

        viewModel.charges.observe(this, Observer { updateView(it) })
        // The screen starts on the loading child with the spinner running and stays there until
        // the first emission or error.
        findViewById<ViewFlipper>(R.id.view_flipper).displayedChild = 2
        setRefreshing(true)
    }

    override fun setRefreshing(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = refreshing
    }
}
