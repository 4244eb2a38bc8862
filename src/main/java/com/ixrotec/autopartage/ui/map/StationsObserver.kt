/*
 * Observes the user's subscription with its allowed car categories and sets up the map's car
 * filter button. A null subscription hides the button and clears the filter. Otherwise the user's
 * preferred category is applied when it is allowed, and the picker is offered only when there is
 * more than one category. A pick updates the filter, saves it as the preference and redraws the
 * markers from the station list given at construction.
 */
package com.ixrotec.autopartage.ui.map

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.dao.SubscriptionDao.SubscriptionWithAllowedCarCategory
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap

class StationsObserver(
    private val fragment: MapMainFragment,
    private val googleMap: GoogleMap,
    private val completeStations: ArrayList<StationsDao.CompleteStation>
    ) : Observer<SubscriptionWithAllowedCarCategory?> {

    override fun onChanged(subscriptionWithAllowedCarCategoryNullable: SubscriptionWithAllowedCarCategory?) {
        // The user is loaded with blockingGet, which blocks this thread until the user arrives.
        subscriptionWithAllowedCarCategoryNullable?.let {  subscriptionWithAllowedCarCategory ->

            val user = UserDataManager.getUser().blockingGet() as User
            // find returns the first allowed category whose uid equals the preferred ID. When the
            // preference is missing or not allowed, the filter is left as it was.
            val userPreferredCarCategory = subscriptionWithAllowedCarCategory.carCategories.find { it.carCategory?.uid == user.preferredCarCategoryID }
            userPreferredCarCategory?.carCategory?.name?.let {  preferredCarCategoryName ->
                fragment.setCarFilter(preferredCarCategoryName, user.preferredCarCategoryID)
            }

            // With two or more categories the button is shown and the listener is set again,
            // replacing the previous one on each change.
            if (subscriptionWithAllowedCarCategory.carCategories.size > 1) {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.button_car_filter).visibility = View.VISIBLE

                fragment.requireView().findViewById<ConstraintLayout>(R.id.button_car_filter).setOnClickListener {
                    // Names are built at click time from the categories captured in this onChanged
                    // call.
                    val carNameList = CarManager.getAllCarCategoriesNames(fragment.context, subscriptionWithAllowedCarCategory.carCategories)

                    MaterialDialog.Builder(it.context).apply {
                        items(carNameList)
                        itemsCallback { _, _, index, _ ->
                            AnimationsHelper.beginDelayedTransitionDefault(fragment.requireView().findViewById(R.id.button_car_filter))
                            // Entry 0 means no filter, and entry i maps to carCategories[i-1]:
                            // picking index 2 selects carCategories[1].
                            if(index == 0){
                                fragment.setCarFilter()
                            }else{
                                fragment.setCarFilter(carNameList[index], subscriptionWithAllowedCarCategory.carCategories[index-1].carCategory?.uid)
                            }

                            // Reads carFiltered after setCarFilter has run, so it saves whatever
                            // that call left there.
                            fragment.viewModel.savePreferredCarCategory(user, fragment.carFiltered)
                            // Markers are redrawn from completeStations so the new filter takes
                            // effect at once.
                            fragment.drawMarkers(googleMap, completeStations)
                        }
                        show()
                    }
                }
            } else {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.button_car_filter).visibility = View.GONE
                // With exactly one category the filter is fixed to it, and with none carFiltered
                // keeps its earlier value.
                if(!subscriptionWithAllowedCarCategory.carCategories.isNullOrEmpty()){
                    fragment.carFiltered = subscriptionWithAllowedCarCategory.carCategories[0].carCategory?.uid
                }
            }
        } ?: run {
            // No subscription: the button is hidden and setCarFilter is called with no arguments,
            // which removes the filter.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.button_car_filter).visibility = View.GONE
            fragment.setCarFilter()
        }
    }
}
