/*
 * Declares the benefits screen's view, the presenter API and the models passed between them. The
 * presenter exposes a screen mode and a combined data snapshot as LiveData. The view calls the
 * presenter's handlers on user actions. The list model is a sealed set of header and voucher rows,
 * and the screen mode is one of three states.
 */
package com.ixrotec.autopartage.ui.benefits

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface BenefitsContract {
    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<View>() {
        abstract val viewState: LiveData<ViewState>
        abstract val data: LiveData<BenefitsData>
        abstract fun onBackPressed(): Boolean
        /**
         * selectedItem is a position in the subscription list, which the presenter reads with
         * getOrNull, so a position outside the list leaves no subscription selected.
         */
        abstract fun onSubscriptionSelected(selectedItem: Int)
        abstract fun onAddVoucherClicked()
        abstract fun onSeeAllVoucherClicked()
        abstract fun applyVoucher(token: String)
    }

    sealed class BenefitsItem {
        /**
         * displayExpiry decides whether the header's expiry subtitle is shown.
         */
        class BenefitsHeaderItem(@StringRes val titleResID: Int, val displayExpiry: Boolean) : BenefitsItem()
        data class BenefitsVoucherItem(val isExpired: Boolean, val id: Int, val token: String,
                                  val initialDescription: String, val remainingDescription: String,
                                  val expiryDataYear: String, val expiryDataHour: String) : BenefitsItem()
    }

    data class BenefitsData(val selectedSubscription: Subscription?,
                            var availableSubscriptions: List<Subscription>?,
                            val benefitItemList: List<BenefitsItem>?,
                            val voucherAvailable: Boolean,
                            val sponsorshipProgram: ConfigResponse.SponsorshipProgram?)

    sealed class ViewState {
        class DisplayVouchers(val error: String?) : ViewState()
        class AddVoucher(val loading: Boolean, val error: String?) : ViewState()
        class VoucherAdded(val token: String) : ViewState()
    }
}
