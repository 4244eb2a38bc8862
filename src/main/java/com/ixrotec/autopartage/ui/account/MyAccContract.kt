package com.ixrotec.autopartage.ui.account

import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.dao.UserDao
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.Ticket
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

/**
 * SectionsModel keeps badgeText, badgeBackgroundOrange and isLoading as var so a section can
 * change in place. As a data class, its equals and hashCode change with them.
 */
interface MyAccContract {

    interface View : ActivityContract.View

    /**
     * Unlike the other queries, vouchers are answered through the UserHasVouchers callback instead
     * of LiveData, so nothing is re-delivered when the data later changes.
     */
    abstract class Presenter : ActivityPresenter<MyAccContract.View>() {

        /**
         * Return list of [Subscription] that need to update its payment method
         */
        abstract val subsWithPaymentModeToUpdate: LiveData<List<Subscription>>

        /**
         * Get user's vouchers, the result is given to [UserHasVouchers]
         */
        abstract fun getVouchers(userHasVouchers: UserHasVouchers)

        /**
         * Return list of user's [Bill] that are not paid yet
         */
        abstract val unpaidBills: LiveData<List<Bill>>

        /**
         * Return list of user's [Ticket] that contains at least one unread messages
         */
        abstract val unreadMessages: LiveData<List<Ticket>>
    }

    /**
     * Callback telling whether the user has a voucher
     */
    interface UserHasVouchers {
        /**
         * The parameter is nullable, so implementations must handle null as well as true and
         * false.
         */
        fun userHasVoucher(hasVoucher: Boolean?)
    }

    /**
     * Holder for an account section
     */
    data class SectionsModel(
        val drawable: Drawable?,
        val title: String,
        val callback: android.view.View.OnClickListener,
        val withArrow: Boolean = true,
        var badgeText: String? = null,
        var badgeBackgroundOrange: Boolean = false,
        var isLoading: Boolean = false
    )

    /**
     * Data class to access user's choice [Subscription] for ui
     */
    data class SubsChoiceModel(
        var subscription: Subscription,
        var userWithSubs: UserDao.UserWithSubscriptions
    )
}
