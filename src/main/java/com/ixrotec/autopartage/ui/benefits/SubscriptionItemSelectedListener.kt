package com.ixrotec.autopartage.ui.benefits

import android.view.View
import android.widget.AdapterView

/**
 * The subscription chosen in the spinner decides which vouchers are shown.
 */
class SubscriptionItemSelectedListener(private val activity: BenefitsActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.presenter.onSubscriptionSelected(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
