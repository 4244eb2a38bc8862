package com.ixrotec.autopartage.ui.favorites

import androidx.lifecycle.Observer

/**
 * Hands each list of favourites the presenter builds to the adapter.
 */
class FavoritesObserver(private val adapter: FavoritesAdapter) : Observer<List<FavoritesContract.FavoriteViewModel>> {
    override fun onChanged(favorites: List<FavoritesContract.FavoriteViewModel>?) {
        favorites?.let { adapter.updateList(it) }
    }
}
