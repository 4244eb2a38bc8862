/*
 * Each click shows a new chooser and sends each of its three choices to the matching history
 * screen of the hosting MyAccActivity.
 */
package com.ixrotec.autopartage.ui.account

import android.view.View
import com.ixrotec.autopartage.ui.activities.history.ActivitiesChooserFragment

/**
 * The activities section: a chooser between the reservations, rentals and charges histories.
 */
class ActivitiesClickListener(private val activity: MyAccActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val chooser = ActivitiesChooserFragment.newInstance()
        // The subscriptions are given to disposeOnDestroy, so they end with the activity. Every
        // click adds three more, one for each chooser it opens.
        activity.disposeOnDestroy(chooser.reservationsClickedRelay.subscribe { activity.goToHistoryResa() })
        activity.disposeOnDestroy(chooser.rentalsClickedRelay.subscribe { activity.goToHistoryRentals() })
        activity.disposeOnDestroy(chooser.chargesClickedRelay.subscribe { activity.goToHistoryCharges() })
        chooser.show(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "TAG_ACTIVITIES_CHOOSER"
    }
}
