package com.ixrotec.autopartage.ui.base

import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The presenter of every screen: it asks the view for the end-of-rental (or end-of-charge) dialog
 * when the most recent rental (or charge) ended less than half an hour ago and is not the one the
 * user last reviewed.
 */
open class ActivityPresenter<V : ActivityContract.View> : ActivityContract.Presenter<V>() {

    override fun observeEndOfRental(): Disposable =
            observeNotReviewed(ActivityDataManager.observeMostRecentEndedRental()
                    .map { it.rental?.takeIf { rental -> rental.endDate != null && rental.hasToShowEndOfRental() }?.uid ?: "" }) {
                view()?.displayEndOfRentalDialog()
            }

    override fun observeEndOfCharge(): Disposable =
            observeNotReviewed(ActivityDataManager.observeMostRecentEndedCharge().map { if (it.hasToShowEndOfCharge()) it.uid.toString() else "" }) {
                view()?.displayEndOfChargeDialog()
            }

    private fun observeNotReviewed(endedUids: Flowable<String>, display: () -> Unit): Disposable =
            endedUids
                    .subscribeOn(Schedulers.io())
                    .filter { it.isNotEmpty() }
                    .flatMapMaybe { uid -> UserDataManager.getUser().filter { user -> user.lastReviewedRentalUID != uid } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { Timber.e(it, "[End of activity] observation failed") },
                            onNext = { display() })
}
