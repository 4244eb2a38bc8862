/*
 * Shows the user's rental history as a sectioned list, fed by the presenter's LiveData and
 * refreshed by pull-to-refresh. The view flipper shows child 1 when there are rentals and child 0
 * when there are none. Child 2 is displayed only while the first load is in progress. Every update
 * and every error ends the refresh indicator.
 */
package com.ixrotec.autopartage.ui.activities.history.rentals

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.activities.history.rentals.HistoryRentalsContract.SortedRentalsViewModel
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewSectionHelper
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_history_rents.*

/**
 * This activity lists rentals.
 */
class HistoryRentalsActivity : BaseActivity<HistoryRentalsContract.View, HistoryRentalsContract.Presenter>(), HistoryRentalsContract.View {
    // The cast always succeeds here because `initPresenter` returns a `HistoryRentalsPresenter`.
    private val viewModel: HistoryRentalsPresenter by lazy { presenter as HistoryRentalsPresenter }

    // Assigned in `onCreate`, so `updateView` and `displayError` must not run before it.
    private lateinit var recyclerViewHelper: RecyclerViewSectionHelper<HistoryRentalsAdapter>

    override val batchTrackPage: String = "mes_locations"

    private fun updateView(list: MutableList<SortedRentalsViewModel>) {
        setRefreshing(false)
        if (list.isNotEmpty()) {
            view_flipper.displayedChild = 1
            // A copy is passed, so the adapter does not share the list instance held by the
            // LiveData.
            recyclerViewHelper.adapter.updateList(ArrayList(list))
        } else {
            view_flipper.displayedChild = 0
        }
    }

    override fun initPresenter(): HistoryRentalsContract.Presenter = HistoryRentalsPresenter()

    override fun displayError(requestError: RequestError) {
        // Switches to the UI thread because the error may be reported from another thread.
        runOnUiThread {
            super.displayError(requestError)
            setRefreshing(false)
            // After a failed refresh, rentals that are already displayed stay visible rather than
            // being replaced by the empty child.
            if (recyclerViewHelper.adapter.itemCount > 0) {
                view_flipper.displayedChild = 1
            } else {
                view_flipper.displayedChild = 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_rents)
        toolbar_title.text = getString(R.string.my_rentals)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { v -> onBackPressed() }

        val adapter = HistoryRentalsAdapter()
        recyclerViewHelper = RecyclerViewSectionHelper(recyclerview, adapter, true)
        swipe_refresh_layout.setOnRefreshListener { viewModel.fetchRentals() }

        // Binding to the activity lifecycle means updates arrive only while the activity is
        // active, and the observer is removed when it is destroyed.
        viewModel.rentals.observe(this, Observer { updateView(it) })

        adapter.onItemClicked()
                .subscribeBy(
                        onNext = {
                        }
                )

        // Starts on child 2 with the spinner showing until the first list or error arrives.
        view_flipper.displayedChild = 2
        setRefreshing(true)
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipe_refresh_layout.isRefreshing = refreshing
    }
}
