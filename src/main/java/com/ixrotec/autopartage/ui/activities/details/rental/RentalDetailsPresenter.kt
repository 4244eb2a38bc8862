/*
 * Keeps the details view in sync with the ongoing rental or charge by combining the stored
 * activity stream with a one-second ticker. Both observe methods share one disposable, so calling
 * either cancels the other's loop before starting its own. Work is subscribed on the IO scheduler
 * and delivered on the main thread. The view is hidden as soon as no item without an end date
 * remains.
 */
package com.ixrotec.autopartage.ui.activities.details.rental

import com.ixrotec.autopartage.data.manager.ActivityDataManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.concurrent.TimeUnit

class RentalDetailsPresenter : RentalDetailsContract.Presenter() {

    /**
     * Emits 0 at once, then one tick per second; ticks a busy subscriber can't take are dropped,
     * not buffered.
     */
    private val timer: Flowable<Long>

    init {
        timer = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop()
    }

    private var refreshActivityTimerDisposable: Disposable? = null

    // region RentalDetailsContract.Presenter

    override fun observeOngoingRental() {
        // Disposing the previous subscription keeps a single refresh loop; otherwise two loops
        // could update the same view.
        refreshActivityTimerDisposable?.let { timer ->
            if (!timer.isDisposed) {
                timer.dispose()
            }
        }

        // combineLatest waits for a first list and a first tick, then re-emits the latest list on
        // every tick or data change. Ticks 0 to 59 give up to 60 timer-driven updates; after that
        // only data changes trigger updates.
        refreshActivityTimerDisposable = Flowables.combineLatest(
            ActivityDataManager.observeRentals(),
            // Refresh at most 60 times
            timer.take(60)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { (rental) ->
                    val ongoingRental = rental.find { it.rental?.let { r -> r.endDate == null } ?: false }
                    if (ongoingRental != null) {
                        Timber.d("[Start Rental] Ongoing rental found: update it $ongoingRental")
                        // The ongoing rental is the first one whose rental part exists and has no
                        // end date; its start time lets the view show elapsed time.
                        view()?.updateView(
                            RentalDetailsContract.RentalDetailsViewModel(
                                ongoingRental,
                                ongoingRental.rental!!.startDate.time,
                                ongoingRental.rental!!.hasRentalEndedFAQ()
                            )
                        )

                    } else {
                        Timber.d("[Start Rental] No ongoing rental found in activities, hide rental details")
                        // The loop stops here, so a rental started later is shown only after
                        // observeOngoingRental is called again.
                        refreshActivityTimerDisposable?.dispose()
                        view()?.hide()
                    }
                }
            ).addTo(disposables)
    }

    override fun observeOngoingCharge() {
        refreshActivityTimerDisposable?.let { timer ->
            if (!timer.isDisposed) {
                timer.dispose()
            }
        }

        refreshActivityTimerDisposable = Flowables.combineLatest(
            ActivityDataManager.observeCharges(),
            // Refresh at most 60 times
            timer.take(60)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { (charge) ->
                    val ongoingCharge = charge.firstOrNull { it.endDate == null }
                    if (ongoingCharge != null) {
                        // Charges are matched on their own endDate, and the start time is taken
                        // from the charge's uid.
                        view()?.updateView(RentalDetailsContract.ChargeDetailsViewModel(
                            ongoingCharge,
                            ongoingCharge.uid.startDate.time,
                            ongoingCharge.hasRentalEndedFAQ()
                        ))

                    } else {
                        Timber.d("[Start Rental] No ongoing charge found in activities, hide rental details")
                        refreshActivityTimerDisposable?.dispose()
                        view()?.hide()
                    }
                }
            ).addTo(disposables)
    }
}
