package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import android.view.View

import androidx.lifecycle.Observer

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao

/**
 * Once the car categories that the active subscription allows are known, the type filter of the
 * sheet opens the category picker.
 */
class AllowedCarCategoriesObserver(
        val fragment: PreResaStationsSelectedFragment,
        val view: View
) : Observer<SubscriptionDao.SubscriptionWithAllowedCarCategory> {

    override fun onChanged(subs: SubscriptionDao.SubscriptionWithAllowedCarCategory?) {
        subs ?: return
        view.findViewById<View>(R.id.layout_preresa_type).setOnClickListener(CarCategoryPickerClickListener(this, subs))
    }
}
