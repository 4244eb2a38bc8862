/*
 * Handles the voucher answer. Null means the request failed, and an error is shown. True and false
 * both open the benefits screen with the given extras, or an empty bundle, under the navigation
 * request code.
 */
package com.ixrotec.autopartage.ui.account

import android.os.Bundle
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.benefits.BenefitsActivity
import com.ixrotec.autopartage.utils.OverrideChecker.createIntent
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper

/**
 * Opens the benefits once the vouchers have been asked for; a failed request shows an error.
 */
class VouchersCallback(private val activity: MyAccActivity, private val extras: Bundle?) : MyAccContract.UserHasVouchers {

    override fun userHasVoucher(hasVoucher: Boolean?) {
        if (hasVoucher == null) {
            activity.displayError(RequestError(activity.getString(R.string.error_occurred)))
        } else {
            activity.startActivityForResult(
                createIntent(activity, BenefitsActivity::class.java).apply { putExtras(extras ?: Bundle()) },
                NavigationHelper.REQUEST_CODE_NAV
            )
        }
    }
}
