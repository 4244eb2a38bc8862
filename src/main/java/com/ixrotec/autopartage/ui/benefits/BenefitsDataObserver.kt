/*
 * Pushes each emitted benefits snapshot into the BenefitsActivity views. Subscriptions fill the
 * spinner only outside promo-code entry mode. The voucher button appears only when a sponsorship
 * program has both an incentive and a URL. The benefit list is handed to the recycler adapter on
 * every emission.
 */
package com.ixrotec.autopartage.ui.benefits

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import com.ixrotec.autopartage.R

class BenefitsDataObserver(private val activity: BenefitsActivity) : Observer<BenefitsContract.BenefitsData> {


    override fun onChanged(data: BenefitsContract.BenefitsData) {
        if (!activity.modeEnterCodePrmo) {
            data.availableSubscriptions?.let {
                // A null or empty list leaves the spinner's earlier contents and visibility
                // untouched.
                if (it.isNotEmpty()) {
                    activity.currentAvailableSubscriptions = data.availableSubscriptions
                    // Each label pairs title with subscriber, e.g. offerTitle "Solo" and
                    // subscriberUID "7" give "Solo (7)".
                    val subscriptionTitlesToDisplay = activity.currentAvailableSubscriptions?.map { subscription -> "${subscription.offerTitle} (${subscription.subscriberUID})" }?.toCollection(ArrayList())
                    activity.findViewById<AppCompatSpinner>(R.id.subscription_spinner).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.separator_spinner).visibility = View.VISIBLE
                    activity.findViewById<AppCompatSpinner>(R.id.subscription_spinner).onItemSelectedListener = SubscriptionItemSelectedListener(activity)
                    with(activity.spinnerAdapter) {
                        // Clearing first keeps labels from an earlier emission from piling up.
                        clear()
                        subscriptionTitlesToDisplay?.let {
                            addAll(subscriptionTitlesToDisplay)
                        }
                    }
                }
            }
        }

        // Both strings must be non-empty, otherwise the button is hidden rather than shown blank.
        if (data.sponsorshipProgram != null && data.sponsorshipProgram.voucherIncentive.isNotEmpty() && data.sponsorshipProgram.url.isNotEmpty()) {
            activity.findViewById<Button>(R.id.voucher_want_promo_code_button).text = data.sponsorshipProgram.voucherIncentive
            activity.findViewById<Button>(R.id.voucher_want_promo_code_button).setOnClickListener(
                VoucherPromoCodeClickListener(activity, data)
            )
            activity.findViewById<Button>(R.id.voucher_want_promo_code_button).visibility = View.VISIBLE
        } else {
            activity.findViewById<Button>(R.id.voucher_want_promo_code_button).visibility = View.GONE
        }

        // A null list is passed as an empty list.
        activity.recyclerViewAdapter.updateList(data.benefitItemList ?: emptyList())
    }
}
