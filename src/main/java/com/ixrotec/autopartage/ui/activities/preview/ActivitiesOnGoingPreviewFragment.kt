/*
 * Shows a compact preview of the user's ongoing activities: car and park reservations, car and
 * park pre-reservations, a rental and a charge. Once the view exists, onViewCreated hides the
 * pre-reservation parts and asks the presenter to start observing. The presenter then pushes full
 * activity lists into updateBothReservationsAndRentals, which hides everything and shows only what
 * the new list holds. Tapping the car or park container hides the station details on MainActivity
 * and opens a detail dialog. Most methods use view!!, so they must run only while the fragment's
 * view exists.
 */
package com.ixrotec.autopartage.ui.activities.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.activities.details.rental.RentalDetailsFragment
import com.ixrotec.autopartage.ui.activities.details.rental.RentalHelper
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationDetailsFragment
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationHelper
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ActivitiesModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ChargeModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.PreResaModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.RentalModel
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewContract.ReservationModel
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.utils.OverrideChecker

import kotlinx.android.synthetic.main.fragment_activities_reservations_preview.view.*

import timber.log.Timber

class ActivitiesOnGoingPreviewFragment :
        BaseFragment<ActivitiesOnGoingPreviewContract.View, ActivitiesOnGoingPreviewContract.Presenter>(),
        ActivitiesOnGoingPreviewContract.View {

    /**
     * Casts the presenter returned by initPresenter to its concrete type; the lazy cast runs on
     * first use, which is in onViewCreated, and throws ClassCastException if initPresenter ever
     * returns another Presenter type.
     */
    private val viewModel by lazy { presenter as ActivitiesOnGoingPreviewPresenter }

    /**
     * Shows [RentalDetailsFragment] for a charge or a rental
     *
     * @param isRental true if rental, false if charge
     */
    private fun showRentalsDetails(isRental: Boolean) {
        (activity as? MainActivity)?.hideStationDetails()
        // With no fragmentManager, such as when the fragment is detached, nothing is shown; the
        // type string picks rental or charge content and the tag differs to match.
        fragmentManager?.let {
            RentalDetailsFragment.newInstance(
                    if (isRental) "ACTIVITY_TYPE_RENTAL" else "ACTIVITY_TYPE_CHARGE")
                    .show(it, if (isRental) "rentalDetails" else "chargeDetails")
        }
    }

    /**
     * Either id may be null; both are handed to the dialog as they are, so one dialog can cover a
     * reservation, a pre-reservation or both.
     */
    private fun showReservationDetails(reservationId: Int?, preResaId: Int?) {
        (activity as? MainActivity)?.hideStationDetails()
        fragmentManager?.let {
            ReservationDetailsFragment.newInstance(reservationId, preResaId)
                    .show(it, "activitiesDetails")
        }
    }

    /**
     * True when the car or the park container is showing; a rental or charge also counts, since
     * both are drawn inside the car container.
     */
    fun isViewVisible() = with (view!!) {
        (container_car_reservation.visible || container_park_reservation.visible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_activities_reservations_preview, container, false)

    /**
     * Hides the plus icons and pre-reservation previews before observing starts, so they stay
     * hidden until a pushed list asks for them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.apply {
            img_car_plus.gone()
            container_car_preresa_preview.gone()
            img_park_plus.gone()
            container_park_preresa_preview.gone()
        }.also { viewModel.observeBothReservationsAndRentals() }
    }

    /**
     * Rebuilds the whole preview on each call: every container is hidden first, so entries missing
     * from the new list disappear. find keeps only the first match per type and kind and ignores
     * duplicates. Reservations and pre-reservations show only when PENDING; a rental or charge
     * shows whenever it is present. Later blocks can hide what earlier blocks showed, so block
     * order matters.
     */
    override fun updateBothReservationsAndRentals(bothReservations: List<ActivitiesModel>) {
        var carReservation: ReservationModel? = null
        var parkReservation: ReservationModel? = null
        var carPreResa: PreResaModel? = null
        var parkPreResa: PreResaModel? = null
        var rental: RentalModel? = null
        var charge: ChargeModel? = null
        view!!.apply {
            container_car_reservation.gone()
            container_park_reservation.gone()
            container_car_resa_preview.gone()
            container_park_resa_preview.gone()
            container_car_preresa_preview.gone()
            container_park_preresa_preview.gone()
            img_car_plus.gone()
            img_park_plus.gone()
            container_rental.gone()
            container_charge.gone()
            // Restores the rental time text on every pass, since the reset above does not cover
            // it.
            text_rental_remaining_time.visible()
        }
        // Updates car reservation
        carReservation = bothReservations.find { it is ReservationModel && it.kind == Reservation.Kind.CAR_RESERVATION }
                as ReservationModel?
        if (carReservation?.status == Reservation.Status.PENDING) {
            // The PENDING check on the nullable value proves carReservation is non-null, so the
            // block can read its fields directly.
            Timber.d("[Reservation][Preview] Has car")
            view!!.apply {
                container_car_reservation.visible()
                container_car_resa_preview.visible()
                progressbar_car_reservation.apply {
                    // The bar gets the ratio that ReservationHelper computes from the
                    // reservation's creation time to its expiration time.
                    progress = ReservationHelper.computeTimeRatio(
                            endTime = carReservation.expirationTime,
                            startTime = carReservation.creationTime)
                }
                text_car_remaining_time.apply {
                    text = ReservationHelper.getRemainingTimeText(
                            this@ActivitiesOnGoingPreviewFragment.context, carReservation.expirationTime)
                }
            }
        }
        // Updates park reservation
        parkReservation = bothReservations.find { it is ReservationModel && it.kind == Reservation.Kind.PARK_RESERVATION }
                as ReservationModel?
        if (parkReservation?.status == Reservation.Status.PENDING) {
            Timber.d("[Reservation][Preview] Has park")
            view!!.apply {
                container_park_reservation.visible()
                container_park_resa_preview.visible()
                progressbar_park_reservation.apply {
                    progress = ReservationHelper.computeTimeRatio(
                            endTime = parkReservation.expirationTime, startTime = parkReservation.creationTime)
                }
                text_park_remaining_time.apply {
                    text = ReservationHelper.getRemainingTimeText(
                            this@ActivitiesOnGoingPreviewFragment.context, parkReservation.expirationTime)
                }
            }
        }
        // Updates car pre resa
        carPreResa = bothReservations.find { it is PreResaModel && it.kind == Reservation.Kind.CAR_RESERVATION }
                as PreResaModel?
        if (carPreResa?.status == Reservation.Status.PENDING) {
            // A pending pre-reservation shows the car container even with no reservation. With a
            // reservation too, the plus icon replaces the pre-reservation icon; without one, the
            // pre-reservation icon shows and the reservation preview stays hidden.
            view!!.container_car_reservation.visible()
            // Tests only that a car reservation was found, not that it is PENDING, so a found
            // non-pending reservation still brings up the plus icon.
            if (carReservation != null) {
                view!!.img_car_plus.visible()
                view!!.img_preview_preresa_car.gone()
            }
            else {
                view!!.img_car_plus.gone()
                view!!.img_preview_preresa_car.visible()
                view!!.container_car_resa_preview.gone()
            }
            view!!.container_car_preresa_preview.visible()
            view!!.text_car_preresa_size.apply {
                // stationsCount picks the plural form and also fills the number in the text: a
                // count of 3 gives the plural form showing 3.
                text = this@ActivitiesOnGoingPreviewFragment.resources.getQuantityString(
                        R.plurals.activities_nb_stations, carPreResa.stationsCount, carPreResa.stationsCount)
            }
        }
        // Updates park pre resa
        parkPreResa = bothReservations.find { it is PreResaModel && it.kind == Reservation.Kind.PARK_RESERVATION }
                as PreResaModel?
        if (parkPreResa?.status == Reservation.Status.PENDING) {
            view!!.container_park_reservation.visible()
            if (parkReservation != null) {
                // Mirrors the car case: a found park reservation gets the plus icon, otherwise the
                // pre-reservation icon shows alone.
                view!!.img_park_plus.visible()
                view!!.img_preview_preresa_park.gone()
            }
            else {
                view!!.img_park_plus.gone()
                view!!.img_preview_preresa_park.visible()
                view!!.container_park_resa_preview.gone()
            }
            view!!.container_park_preresa_preview.visible()
            view!!.text_park_preresa_size.apply {
                text = this@ActivitiesOnGoingPreviewFragment.resources.getQuantityString(
                        R.plurals.activities_nb_stations, parkPreResa.stationsCount, parkPreResa.stationsCount)
            }
        }
        // Updates for rental
        rental = bothReservations.find { it is RentalModel }
                as RentalModel?
        if (rental != null) {
            // A rental takes over the car container and hides any car reservation and
            // pre-reservation previews drawn above.
            view!!.container_car_reservation.visible()
            view!!.container_rental.visible()
            // The charge block runs next, so with both a rental and a charge present, the charge
            // container is shown again next to the rental.
            view!!.container_charge.gone()
            view!!.container_car_resa_preview.gone()
            view!!.container_car_preresa_preview.gone()
            view!!.text_rental_remaining_time.apply {
                // RentalHelper writes the elapsed duration since creationTime straight into this
                // text view.
                RentalHelper.handleDurationTimeDisplay(
                        this@ActivitiesOnGoingPreviewFragment.context, rental.creationTime, this)
            }
        }
        // Updates for charge
        charge = bothReservations.find { it is ChargeModel }
                as ChargeModel?
        if (charge != null) {
            // A charge hides the car previews just as a rental does, but leaves the rental
            // container as it is.
            view!!.container_car_reservation.visible()
            view!!.container_charge.visible()
            view!!.container_car_resa_preview.gone()
            view!!.container_car_preresa_preview.gone()
            view!!.text_charge_remaining_time.apply {
                RentalHelper.handleDurationTimeDisplay(
                        this@ActivitiesOnGoingPreviewFragment.context, charge.creationTime, this)
            }
        }
        // Updates click listeners
        view!!.apply {
            // Listeners are set only on visible containers; a listener set on an earlier pass
            // stays on a container that is now hidden, and each visible container's listener is
            // replaced on every pass.
            if (container_car_reservation.visible) {
                container_car_reservation.setOnClickListener {
                    // Click priority is rental, then charge, then reservation details; the lambda
                    // keeps this call's local values.
                    when {
                        rental != null -> showRentalsDetails(true)
                        charge != null -> showRentalsDetails(false)
                        else -> {
                            Timber.d("[Reservation] Clicked on car reservation preview => display details")
                            showReservationDetails(carReservation?.id, carPreResa?.id)
                        }
                    }
                }
            }
            if (container_park_reservation.visible) {
                // The park container only ever opens reservation details, since rentals and
                // charges never use it.
                container_park_reservation.setOnClickListener {
                    Timber.d("[Reservation] Clicked on park reservation preview => display details")
                    showReservationDetails(parkReservation?.id, parkPreResa?.id)
                }
            }
        }
    }

    /**
     * Supplies the concrete presenter that the viewModel cast relies on.
     */
    override fun initPresenter(): ActivitiesOnGoingPreviewContract.Presenter = ActivitiesOnGoingPreviewPresenter()

    companion object {

        // The cast assumes OverrideChecker.createFragment returns this class or a subclass of it
        // for the class passed in.
        fun newInstance(): ActivitiesOnGoingPreviewFragment =
                OverrideChecker.createFragment(ActivitiesOnGoingPreviewFragment::class.java) as ActivitiesOnGoingPreviewFragment
    }
}
