package com.ixrotec.autopartage.ui.favorites

import android.location.Location

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull to refresh: fetches the favourites again; the list comes back through FavoritesObserver.
 */
class FavoritesRefreshListener(
        private val activity: FavoritesActivity,
        location: Location?,
        adapter: FavoritesAdapter
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.presenter.fetchFavorites()
    }
}
