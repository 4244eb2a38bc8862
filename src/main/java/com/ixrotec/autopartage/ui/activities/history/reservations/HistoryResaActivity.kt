/*
 * Shows the reservation history as a list, with pull-to-refresh, an empty state and a way back to
 * the map. The activity observes the presenter's reservations LiveData. Each emission stops the
 * refresh indicator and switches view_flipper to the list (child 1) or the empty view (child 0).
 * Child 2 stays shown, with refreshing on, until the first data or error arrives. Both the map
 * button and a tapped reservation finish the activity through NavigationHelper with "SCREEN_MAP".
 * A tapped reservation also passes its station uid.
 */
package com.ixrotec.autopartage.ui.activities.history.reservations

import android.os.Bundle
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_history_reservations.*

class HistoryResaActivity
    : BaseActivity<HistoryResaContract.View, HistoryResaContract.Presenter>(),
    HistoryResaContract.View {

    override val batchTrackPage: String = "mes_reservations"

    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    override fun initPresenter(): HistoryResaContract.Presenter =
        HistoryResaPresenter()

    // The cast assumes presenter holds the HistoryResaPresenter built by initPresenter. Any other
    // Presenter type would throw ClassCastException on first use.
    private val viewModel: HistoryResaPresenter by lazy {
        presenter as HistoryResaPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_reservations)

        toolbar_title.text = getString(R.string.my_reservations)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val adapter = HistoryResaAdapter()
        recyclerViewHelper = RecyclerViewHelper(
            recyclerview,
            adapter
        )

        // The spinner started by the swipe is cleared in updateView on success or in displayError
        // on failure.
        swipe_refresh_layout.setOnRefreshListener {
            viewModel.fetchReservations()
        }

        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.reservations.observe(this) { reservations ->
            updateView(reservations)
        }

        button_redirection_map.setOnClickListener {
            NavigationHelper.finishWithRedirection(this, "SCREEN_MAP")
        }

        // Disposed on destroy, so a late relay emission cannot redirect from a finished activity.
        disposeOnDestroy(adapter.selectedReservationRelay.subscribeBy {
            NavigationHelper.finishWithRedirection(
                this,
                "SCREEN_MAP",
                it.station.uid
            )
        })

        // Child 2 is the initial state shown before any load has completed.
        view_flipper.displayedChild = 2
        setRefreshing(true)
    }

    private fun updateView(reservations: List<HistoryResaContract.ReservationViewModel>) {
        setRefreshing(false)

        // A copy of the list is handed to the adapter, so the adapter does not share the
        // LiveData's list.
        if (reservations.isNotEmpty()) {
            view_flipper.displayedChild = 1
            (recyclerViewHelper.adapter as HistoryResaAdapter).updateList(ArrayList(reservations))
        } else {
            view_flipper.displayedChild = 0
        }
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        swipe_refresh_layout.isRefreshing = isRefreshing
    }

    // Wrapped in runOnUiThread because the views below may only be touched on the main thread.
    override fun displayError(requestError: RequestError) = runOnUiThread {
        super.displayError(requestError)

        swipe_refresh_layout.isRefreshing = false

        // If an earlier load already filled the list, a failed refresh keeps those items visible
        // instead of showing the empty view.
        if (recyclerViewHelper.adapter.itemCount > 0) {
            view_flipper.displayedChild = 1
        } else {
            view_flipper.displayedChild = 0
        }
    }

}
