package com.ixrotec.autopartage.ui.benefits

import android.view.View
import com.ixrotec.autopartage.utils.webview.WebViewActivity

/**
 * Opens the sponsorship program's page, where the user gets a promo code to share.
 */
class VoucherPromoCodeClickListener(private val activity: BenefitsActivity, private val data: BenefitsContract.BenefitsData) : View.OnClickListener {

    override fun onClick(view: View?) {
        data.sponsorshipProgram?.let {
            WebViewActivity.startActivityForResult(activity, it.voucherIncentive, it.url, true)
        }
    }
}
