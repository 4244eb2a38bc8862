/*
 * Defines the presenter and view contract for the ongoing-activities preview. The presenter builds
 * one flat list of ActivitiesModel items and hands it to the view in a single call, so
 * reservations, pre-reservations, rentals and charges arrive together. Every subtype fills the
 * shared creationTime field.
 */
package com.ixrotec.autopartage.ui.activities.preview

import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface ActivitiesOnGoingPreviewContract {
    abstract class Presenter : BasePresenter<ActivitiesOnGoingPreviewContract.View>() {
        abstract fun observeBothReservationsAndRentals()
    }

    interface View : BaseContract.View {
        fun updateBothReservationsAndRentals(ongoingActivities: List<ActivitiesModel>)
    }

    /**
     * Base type for the list items. Each data subclass overrides creationTime and passes it up, so
     * code that holds only an ActivitiesModel can still read it.
     */
    abstract class ActivitiesModel(open val creationTime: Long)

    data class ReservationModel(
        val id: Int,
        val kind: Reservation.Kind,
        val status: Reservation.Status,
        override val creationTime: Long,
        val expirationTime: Long
    ) : ActivitiesModel(creationTime)

    /**
     * Same fields as ReservationModel, plus stationsCount, which the presenter fills from the size
     * of the pre-reservation's station list.
     */
    data class PreResaModel(
        val id: Int,
        val kind: Reservation.Kind,
        val status: Reservation.Status,
        override val creationTime: Long,
        val expirationTime: Long,
        val stationsCount: Int
    ) : ActivitiesModel(creationTime)

    data class RentalModel(override val creationTime: Long) : ActivitiesModel(creationTime)
    data class ChargeModel(override val creationTime: Long) : ActivitiesModel(creationTime)
}
