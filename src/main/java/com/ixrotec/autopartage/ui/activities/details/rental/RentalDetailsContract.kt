/*
 * Defines the contract for the ongoing rental or charge details screen. The view gets either a
 * rental or a charge model, or is told to hide. The presenter exposes one observe entry point for
 * each kind.
 */
package com.ixrotec.autopartage.ui.activities.details.rental

import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface RentalDetailsContract {

    interface View: BaseContract.View {
        fun updateView(model: RentalDetailsViewModel)
        fun updateView(model: ChargeDetailsViewModel)
        fun hide()
    }

    abstract class Presenter : BasePresenter<RentalDetailsContract.View>() {
        abstract fun observeOngoingRental()
        abstract fun observeOngoingCharge()
    }

    /**
     * opened is mutable so the FAQ adapter can toggle expansion directly on the list items it
     * shares.
     */
    class FaqViewModel(
        val faqElement: ConfigResponse.ConfigFaq.ConfigFaqTitleContent,
        var opened: Boolean
    )
    /**
     * duration holds the activity start time in epoch milliseconds; the elapsed time is computed
     * from it when displayed.
     */
    data class RentalDetailsViewModel(
        val completeRental: RentalDao.CompleteRental,
        val duration: Long,
        val faqEnd: Boolean
    )

    data class ChargeDetailsViewModel(
        val charge: Charge,
        val duration: Long,
        val faqEnd: Boolean
    )
}
