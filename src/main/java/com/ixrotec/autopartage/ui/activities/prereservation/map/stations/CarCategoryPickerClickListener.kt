/*
 * Shows a dialog of the names for the subscription's allowed car categories. Picking a name resets
 * the fragment's category filter to that one category, or to none for the first entry. It then
 * calls updateFilter to redraw the reservation-type header.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao
import com.ixrotec.autopartage.data.manager.CarManager

class CarCategoryPickerClickListener(
        private val observer: AllowedCarCategoriesObserver,
        private val subs: SubscriptionDao.SubscriptionWithAllowedCarCategory
) : View.OnClickListener {

    override fun onClick(v: View) {
        val subsCarCategoryNames = CarManager.getAllCarCategoriesNames(
                observer.fragment.context, subs.carCategories)
        MaterialDialog.Builder(v.context)
                .items(subsCarCategoryNames)
                .itemsCallback { dialog, itemView, which, text ->
                    observer.fragment.carCategories?.clear()
                    // Position 0 is the "all categories" entry, the others are offset by one
                    if (which != 0) {
                        // For example, which = 2 reads subs.carCategories[1]. If that entry has no
                        // carCategory, the list stays empty after the clear.
                        subs.carCategories[which - 1].carCategory?.let { carCategory ->
                            observer.fragment.carCategories?.add(carCategory.uid)
                        }
                    }
                    observer.fragment.updateFilter(observer.view)
                }
                .show()
    }
}
