/*
 * Subscribes to the most recent ended rental and the most recent ended charge on an IO thread and
 * delivers each emission to the view on the main thread. Feedback posting and last-reviewed
 * bookkeeping are handed straight to the data managers. Subscriptions are added to disposables, so
 * they share the presenter's disposal lifecycle.
 */
package com.ixrotec.autopartage.ui.activities.details.rental.end

import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.remote.api.request.Feedback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RentIndicEndPresenter : RentIndicEndContract.Presenter() {

    override fun getMostRecentEndedRental() {

        // Each call adds another subscription to disposables, so calling it twice gives two
        // updates per emission; when view() returns null, the emission is dropped.
        ActivityDataManager.observeMostRecentEndedRental()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { completeRental ->
                            view()?.updateView(completeRental)
                        }
                ).addTo(disposables)
    }

    override fun getMostRecentEndedCharge() {

        ActivityDataManager.observeMostRecentEndedCharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { charge ->
                            view()?.updateView(charge)
                        }
                ).addTo(disposables)
    }

    override fun postRentalFeedback(uid: String, feedback: Feedback) {

        // Only forwards to the data manager; no result is observed here, so the view gets no
        // success or error callback.
        ActivityDataManager.postRentalFeedback(uid, feedback)
    }

    override fun saveLastReviewedRental(uid: String) {

        Timber.d("[End of Rental] Save last reviewed rental $uid")
        UserDataManager.updateLastReviewedRentalUID(uid)
    }

}
