package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Station

/**
 * Tells that a reservation of this kind is already running, so another can't be made
 */
fun Context.displayBlockingReservationDialog(view: View) {
    MaterialDialog.Builder(this)
            .content(R.string.reservation_blocking)
            .positiveText(android.R.string.ok)
            .show()
}

/**
 * Asks to confirm a rental of the category at the station; onConfirm gets withReservation
 */
fun Context.displayConfirmationRentalDialog(station: Station?, withReservation: Boolean, category: CarCategory, onConfirm: (Boolean) -> Unit) {
    MaterialDialog.Builder(this)
            .title(getString(R.string.rental_confirm_title, category.name))
            .content(station?.name ?: "")
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .onPositive { _, _ -> onConfirm(withReservation) }
            .show()
}
