package com.ixrotec.autopartage.ui.favorites.edit

import timber.log.Timber

/**
 * A failed reverse geocoding leaves the search bar as it was; the error is only logged.
 */
object ReverseGeocodingErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t, "[Favorites] Reverse geocoding failed")
    }
}
