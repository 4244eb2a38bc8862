/*
 * Exposes four activity lists (reservations, pre-reservations, rentals, charges) as LiveData fed
 * by the streams of ActivityDataManager. Each list is built lazily, so its stream is subscribed to
 * only on the first read. activitiesLiveData reads all four at once and so starts every
 * subscription. Every subscription is added to the inherited disposables and lives until they are
 * disposed.
 */
package com.ixrotec.autopartage.ui

import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.dao.PreReservationDao
import com.ixrotec.autopartage.data.local.dao.RentalDao
import com.ixrotec.autopartage.data.local.dao.ReservationDao
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class MainPresenter : MainContract.Presenter() {

    /**
     * ActivityDataManager is referenced as a single object, so the lazy wrapper only defers the
     * first touch of it.
     */
    internal val activityDataManager: ActivityDataManager by lazy {
        ActivityDataManager
    }

    /**
     * The first read creates the LiveData and subscribes in the same step; later reads return that
     * instance without subscribing again. After an error the stack trace is printed and the stream
     * ends, and the LiveData keeps its last posted list.
     */
    internal val reservationsMutableLiveData
            : MutableLiveData<List<ReservationDao.CompleteReservation>> by lazy {
        MutableLiveData<List<ReservationDao.CompleteReservation>>()
                .apply {
                    // onNext reads this same lazy property back; observeOn hands each item to the
                    // main thread, so delivery normally comes after the initializer has returned
                    // and the property is set.
                    activityDataManager.observeReservations()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = { it.printStackTrace() },
                                         onNext = { this@MainPresenter.reservationsMutableLiveData.postValue(it) })
                            .addTo(disposables)
                }
    }

    internal val preReservationsMutableLiveData
            : MutableLiveData<List<PreReservationDao.CompletePreReservation>> by lazy {

        MutableLiveData<List<PreReservationDao.CompletePreReservation>>()
                .apply {
                    activityDataManager.observePreReservations()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = { it.printStackTrace() },
                                         onNext = { this@MainPresenter.preReservationsMutableLiveData.postValue(it) })
                            .addTo(disposables)
                }
    }

    internal val rentalsMutableLiveData
            : MutableLiveData<List<RentalDao.CompleteRental>> by lazy {

        MutableLiveData<List<RentalDao.CompleteRental>>()
                .apply {
                    activityDataManager.observeRentals()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = { it.printStackTrace() },
                                         onNext = { this@MainPresenter.rentalsMutableLiveData.postValue(it) })
                            .addTo(disposables)
                }
    }

    internal val chargesMutableLiveData
            : MutableLiveData<List<Charge>> by lazy {

        MutableLiveData<List<Charge>>()
                .apply {
                    activityDataManager.observeCharges()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = { it.printStackTrace() },
                                         onNext = { this@MainPresenter.chargesMutableLiveData.postValue(it) })
                            .addTo(disposables)
                }
    }

    /**
     * Reading this forces the four lazy lists, so the first access starts all four subscriptions.
     */
    val activitiesLiveData: MainContract.ActivitiesLiveData by lazy {
        MainContract.ActivitiesLiveData(reservationsMutableLiveData,
                                        preReservationsMutableLiveData,
                                        rentalsMutableLiveData,
                                        chargesMutableLiveData)
    }

}
