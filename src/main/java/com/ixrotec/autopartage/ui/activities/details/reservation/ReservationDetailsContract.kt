/*
 * Describes the reservation details screen. It has view models for an active reservation and for a
 * pre-reservation spread over several stations. The view renders both along with the subscription
 * and reacts to cancel outcomes. The presenter observes both reservations and cancels them, either
 * as a whole or one station at a time.
 */
package com.ixrotec.autopartage.ui.activities.details.reservation

import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.activities.BaseReservationContract
import com.ixrotec.autopartage.ui.activities.BaseReservationPresenter

interface ReservationDetailsContract {

    /**
     * Every field has a default, so ReservationViewModel() builds with id -1, zero times and a
     * null station and category.
     */
    data class ReservationViewModel(
            val id: Int = -1,
            val kind: Reservation.Kind = Reservation.Kind.CAR_RESERVATION,
            val station: Station? = null,
            val creationTime: Long = 0,
            val expirationTime: Long = 0,
            val carCategory: CarCategory? = null
    )

    data class PreResaViewModel(
            val id: Int = -1,
            val kind: Reservation.Kind = Reservation.Kind.CAR_RESERVATION,
            val carCategories: List<CarCategory>? = null,
            val stations: List<PreResaStationViewModel>? = null
    )

    /**
     * isDeleting and isDeletingConfirmed are var, so a row's delete state can change in place; as
     * primary-constructor properties they still count in equals and hashCode.
     */
    data class PreResaStationViewModel(
            val station: Station,
            val firstInQueue: Boolean,
            val kind: Reservation.Kind = Reservation.Kind.CAR_RESERVATION,
            val activeSubscription: Subscription?,
            var isDeleting: Boolean = false,
            var isDeletingConfirmed: Boolean = false
    )

    interface View : BaseReservationContract.View {
        /**
         * Either side of the pair may be null, so the view must handle a reservation alone, a
         * pre-reservation alone, or both.
         */
        fun updateView(models: Pair<ReservationViewModel?, PreResaViewModel?>, subscription: Subscription?)
        fun onReservationCancelSuccess()
        fun onPreReservationCancelSuccess()
        fun openDialogConfirmCancelBoth(activeResaCarCategory: String?, preResaId: Int, activeResaId: String?)
        fun deletePreReservationStationSuccess(stationId: String)
        fun deletePreReservationStationError(stationId: String)
    }

    abstract class Presenter : BaseReservationPresenter<View>() {
        abstract fun observeBothReservations(id: Int, otherId: Int)
        abstract fun cancelReservation(uid: String?, kind: Int, currentRentalId: String?, userConfirmed: Boolean = false)
        abstract fun cancelOnePreResa(kind: Reservation.Kind, id: Int, stationOccupancyIds: List<String>?, types: List<String>, stationId: String)
        abstract fun cancelAllPreResa(kind: Reservation.Kind, id: Int)
    }
}
