/*
 * Pairs the end-of-rental view with its presenter: the view shows a completed rental or a charge
 * and can close itself, and the presenter loads the latest ended rental or charge, posts feedback
 * and stores the last reviewed rental.
 */
package com.ixrotec.autopartage.ui.activities.details.rental.end

import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.remote.api.request.Feedback
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface RentIndicEndContract {


    interface View : BaseContract.View {
        fun updateView(rental: RentalDao.CompleteRental)
        fun updateView(charge: Charge)
        fun close()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getMostRecentEndedRental()
        abstract fun getMostRecentEndedCharge()

        abstract fun postRentalFeedback(uid: String, feedback: Feedback)
        abstract fun saveLastReviewedRental(uid: String)
    }
}
