/*
 * Shows a modal with the details of a reservation and a pre-reservation, either of which may be
 * absent, and lets the user cancel them, start a rental or remove single pre-reserved stations.
 * onViewCreated reads the two ids, asks the presenter to observe both, and builds the recycler
 * helpers that updateView later fills, so updateView must only run after onViewCreated. Each
 * updateView call rebinds every click listener and replaces the subscription to the adapter's
 * removal relay. Cancel buttons swap their label for a progress bar until a success callback or
 * displayError restores them.
 */
package com.ixrotec.autopartage.ui.activities.details.reservation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation.Kind.CAR_RESERVATION
import com.ixrotec.autopartage.data.local.entity.Reservation.Kind.PARK_RESERVATION
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationDetailsContract.PreResaViewModel
import com.ixrotec.autopartage.ui.activities.details.reservation.ReservationDetailsContract.ReservationViewModel
import com.ixrotec.autopartage.ui.base.BaseModalFragment
import com.ixrotec.autopartage.ui.map.yield.YieldAdapter
import com.ixrotec.autopartage.ui.map.yield.YieldHelper
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SimpleDividerItemDecoration
import com.ixrotec.autopartage.utils.share.ShareItineraryHelper

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_reservation_details.*

import timber.log.Timber.d
import timber.log.Timber.e

/**
 * Modal fragment that implements the contract's View; the overrides below are the callbacks that
 * update it when requests finish or fail.
 */
class ReservationDetailsFragment : BaseModalFragment<ReservationDetailsContract.View, ReservationDetailsContract.Presenter>(),
    ReservationDetailsContract.View {

    /**
     * The presenter cast to ReservationDetailsPresenter; being lazy, the cast happens on first
     * use, not at construction.
     */
    private val viewModel: ReservationDetailsPresenter by lazy { presenter as ReservationDetailsPresenter }
    private lateinit var yieldRecyclerView: RecyclerViewHelper<RecyclerViewHolder>
    private lateinit var preResaRecyclerView: RecyclerViewHelper<RecyclerViewHolder>
    /**
     * Handler returned by YieldHelper for the rental-start expiry; it is passed back into the
     * helper on the next updateView and replaced by the new return value.
     */
    private var taskOnYieldStartExpired: Handler? = null
    private var taskOnYieldEndExpired: Handler? = null
    private lateinit var yieldItemDecoration: SimpleDividerItemDecoration
    /**
     * Subscription to the adapter's removal relay, disposed and replaced on every updateView that
     * has a pre-reservation.
     */
    private var removeConfirmedDisposable: Disposable? = null

    companion object {
        private const val BUNDLE_KEY_RESERVATION_ID = "BUNDLE_KEY_RESERVATION_ID"
        private const val BUNDLE_KEY_PRE_RESERVATION_ID = "BUNDLE_KEY_PRE_RESERVATION_ID"

        /**
         * A null id is simply not written to the bundle, so onViewCreated later reads it as 0
         * through Bundle.getInt.
         */
        fun newInstance(reservationId: Int?, preResaId: Int?): ReservationDetailsFragment {
            d("[Reservation] Instantiate details")
            return ReservationDetailsFragment().apply {
                arguments = Bundle().apply {
                    reservationId?.let { putInt(BUNDLE_KEY_RESERVATION_ID, it) }
                    preResaId?.let { putInt(BUNDLE_KEY_PRE_RESERVATION_ID, it) }
                }
            }
        }
    }

    /**
     * Host activity of the fragment, null while it is detached.
     */
    override val viewActivity
        get() = activity

    /**
     * Rebinds the whole screen from the latest pair; each section is shown when its side of the
     * pair is non-null and hidden otherwise.
     */
    override fun updateView(bothReservations: Pair<ReservationViewModel?, PreResaViewModel?>, activeSubs: Subscription?) {
        val reservation = bothReservations.first
        val preReservation = bothReservations.second

        // The divider only separates two sections, so it shows only when both reservation and
        // pre-reservation exist.
        divider_activities_details.visibility = if (reservation != null && preReservation != null) View.VISIBLE else View.GONE

        reservation?.let { reservationViewModel ->
            val station = reservationViewModel.station!!

            // On expiry of either yield window the host MainActivity refreshes availabilities; the
            // cast is safe-called, so another host just skips the refresh.
            taskOnYieldStartExpired =
                YieldHelper.handleExpiryAndRefresh(context, taskOnYieldStartExpired, station.rentalStartAvailableUntil) {
                    (activity as? MainActivity)?.refreshAvailabilities()
                }
            taskOnYieldEndExpired =
                YieldHelper.handleExpiryAndRefresh(context, taskOnYieldEndExpired, station.rentalEndAvailableUntil) {
                    (activity as? MainActivity)?.refreshAvailabilities()
                }
            // The two booleans tell the helper whether the reservation is for a car or for a park.
            YieldHelper.updateRecyclerView(context!!, station, activeSubs, yieldRecyclerView, yieldItemDecoration,
                reservation.kind == CAR_RESERVATION, reservation.kind == PARK_RESERVATION)

            reservation_detail_layout.visibility = View.VISIBLE

            if (reservation.kind == CAR_RESERVATION) {
                img_details_resa_car.visibility = View.VISIBLE
                img_details_resa_park.visibility = View.GONE
                text_reservation_type.text =
                    getString(R.string.reservation_details_title, reservation.carCategory?.name)
                // The start-rental button appears only for car reservations and only when the
                // "rental_from_mobile" feature is enabled.
                if (ConfigDataManager.isFeatureEnabled("rental_from_mobile")) {
                    button_car_start_rental.visibility = View.VISIBLE
                    // When the subscription carries a noRentFromMobileMessage, the button stays
                    // visible but greyed, and a tap only shows that message in a dialog instead of
                    // starting a rental.
                    if (activeSubs?.noRentFromMobileMessage != null) {
                        button_car_start_rental.setTextColor(ContextCompat.getColor(context!!, R.color.grey_disabled_darker))
                        button_car_start_rental.setBackgroundColor(ContextCompat.getColor(context!!, R.color.light_blue))
                        button_car_start_rental.setOnClickListener {
                            MaterialDialog.Builder(context!!).title(activeSubs.noRentFromMobileMessage!!)
                                .positiveText(R.string.ok).show()
                        }
                    } else {
                        button_car_start_rental.setOnClickListener {
                            // Passes false and the reservation id along with the station and
                            // category.
                            viewModel.startRental(station.uid, reservation.carCategory, false, reservation.id)
                        }
                    }
                } else {
                    button_car_start_rental.visibility = View.GONE
                }
            } else if (reservation.kind == PARK_RESERVATION) {
                img_details_resa_car.visibility = View.GONE
                img_details_resa_park.visibility = View.VISIBLE
                text_reservation_type.text = getString(
                    R.string.reservation_details_title, getString(R.string.reservation_parking))
                // Parking reservations never offer the start-rental button.
                button_car_start_rental.visibility = View.GONE
            }

            text_station_name.text = station.name

            // The bar's fill is derived by ReservationHelper from the expiration and creation
            // times.
            progressbar_reservation_details.progress = ReservationHelper.computeTimeRatio(
                reservation.expirationTime, reservation.creationTime)

            // TimeUnit truncates, so an expirationTime of 150000 ms gives 2 minutes, and 2 picks
            // the plural form; the text itself comes from getRemainingTimeText.
            val nbMinutes = TimeUnit.MILLISECONDS.toMinutes(reservation.expirationTime).toInt()
            text_car_remaining_time.text = resources.getQuantityString(
                R.plurals.reservation_time_left,
                nbMinutes,
                ReservationHelper.getRemainingTimeText(context, reservation.expirationTime))

            // Tapping the station name moves the host map to the station and closes the modal.
            text_station_name.setOnClickListener {
                (activity as? MainActivity)?.goToStationOrAddress(station.uid)
                dismiss()
            }
            button_reserve_cancel.setOnClickListener {
                // The label is cleared while the spinner runs; onReservationCancelSuccess,
                // displayError or the confirm dialog's cancel listener puts it back.
                button_reserve_cancel.text = ""
                progressbar_cancel.visibility = View.VISIBLE
                // Called with true as the last argument; openDialogConfirmCancelBoth later repeats
                // the call without it.
                viewModel.cancelReservation(
                    reservation.carCategory?.uid, reservation.id, station.uid, true)
            }
        } ?: run {
            // No reservation: its whole section is hidden.
            reservation_detail_layout.visibility = View.GONE
        }
        preReservation?.let { preReservationViewModel ->
            prereservation_detail_layout.visibility = View.VISIBLE
            val preResaAdapter = preResaRecyclerView.adapter as PreResaStationsDetailsAdapter
            // A null station list leaves the adapter's previous contents in place, so the count
            // below reflects those.
            preReservationViewModel.stations?.let {
                preResaAdapter.updateList(ArrayList(it))
            }
            // The count comes from the adapter after the update; 0 gets a dedicated string, and 3
            // gives the plural form for 3 with 3 inserted.
            val nb = preResaRecyclerView.adapter.itemCount
            if (nb == 0) {
                text_preresa_nb_stations.text = getString(R.string.activites_nb_stations_zero)
            } else {
                text_preresa_nb_stations.text = resources.getQuantityString(R.plurals.activities_nb_stations, nb, nb)
            }
            if (preReservationViewModel.kind == PARK_RESERVATION) {
                CarManager.setKindPark(context!!, img_preresa_type, text_preresa_type)
            } else {
                // A category is shown only when exactly one is set; zero or several categories
                // pass null.
                val carCategories = preReservationViewModel.carCategories
                CarManager.setKindCar(
                    context!!, img_preresa_type, text_preresa_type,
                    carCategory = if (carCategories != null && carCategories.size == 1) carCategories[0]
                    else null)
            }
            button_preresa_cancel.setOnClickListener {
                button_preresa_cancel.text = ""
                progress_bar_preresa_cancel.visibility = View.VISIBLE
                // Cancels the entire pre-reservation regardless of how many stations it holds.
                viewModel.cancelAllPreResa(
                    preReservationViewModel.kind, preReservationViewModel.id)
            }
            // The removal check runs before the item leaves the adapter. With more than one
            // station left, only the removed station is cancelled. Removing the last one cancels
            // the whole pre-reservation instead.
            // Subscribed once per update: the subscription of the previous update is dropped.
            removeConfirmedDisposable?.dispose()
            removeConfirmedDisposable = preResaAdapter.itemRemoveConfirmedRelay.subscribeBy(onNext = { removedStation ->
                if (preResaAdapter.itemCount > 1) {
                    // The lists come from this update's view model, so the removed station is
                    // still in them; with stations A, B and C and B removed, itemCount is 3 and
                    // the call gets [A, B, C] plus B.
                    viewModel.cancelOnePreResa(
                        preReservationViewModel.kind,
                        preReservationViewModel.id,
                        preReservationViewModel.carCategories?.map { it.uid },
                        preReservationViewModel.stations!!.map { it.station.uid },
                        removedStation.uid)
                } else {
                    viewModel.cancelAllPreResa(
                        preReservationViewModel.kind, preReservationViewModel.id)
                }
            })
        } ?: run {
            // No pre-reservation: its section is hidden.
            prereservation_detail_layout.visibility = View.GONE
        }
    }

    /**
     * Restores the cancel button and closes the modal, even when a pre-reservation section is
     * still shown.
     */
    override fun onReservationCancelSuccess() {
        button_reserve_cancel.text = getString(R.string.reserve_cancel)
        progressbar_cancel.visibility = View.GONE
        reservation_detail_layout.visibility = View.GONE
        onBackPressed()
    }

    /**
     * Closes the modal only when the reservation section is already hidden, so a remaining
     * reservation stays on screen.
     */
    override fun onPreReservationCancelSuccess() {
        button_preresa_cancel.text = getString(R.string.preresa_cancel)
        progress_bar_preresa_cancel.visibility = View.GONE
        prereservation_detail_layout.visibility = View.GONE
        if (reservation_detail_layout.visibility == View.GONE) {
            onBackPressed()
        }
    }

    /**
     * Restores both cancel buttons and, through refreshView, the start-rental button after a
     * failed request.
     */
    override fun displayError(requestError: RequestError) {
        // The base handling runs first, then every pending button on this screen is reset.
        super.displayError(requestError)
        button_reserve_cancel.text = getString(R.string.reserve_cancel)
        progressbar_cancel.visibility = View.GONE
        button_preresa_cancel.text = getString(R.string.preresa_cancel)
        progress_bar_preresa_cancel.visibility = View.GONE
        refreshView()
    }

    /**
     * Resets the rental button and shows the message; closing the dialog dismisses the modal and
     * asks the host MainActivity to refresh availabilities.
     */
    override fun displayErrorRefreshAvailabilities(msg: String) {
        // Without a context nothing runs, including refreshView.
        context?.let {
            refreshView()
            MaterialDialog.Builder(it).title(msg).positiveText(R.string.ok).dismissListener {
                dismiss()
                (activity as? MainActivity)?.refreshAvailabilities()
            }.show()
        }
    }

    /**
     * Tells the adapter that the station is no longer being deleted, so its row stays in the list.
     */
    override fun deletePreReservationStationError(stationToRemove: String) {
        (preResaRecyclerView.adapter as PreResaStationsDetailsAdapter).isNotDeleting(stationToRemove)
    }

    /**
     * The row is removed on the UI thread; without an activity the removal is skipped.
     */
    override fun deletePreReservationStationSuccess(stationToRemove: String) {
        activity?.runOnUiThread {
            (preResaRecyclerView.adapter as PreResaStationsDetailsAdapter).removeItem(stationToRemove)
        }
    }

    /**
     * Does nothing once the fragment has no view, since the synthetic view references need one.
     */
    override fun refreshView() {
        view?.let {
            button_car_start_rental.text = getString(R.string.start_rental)
            progressbar_rental.visibility = View.GONE
        }
    }

    /**
     * Asks for confirmation before cancelling; the title depends on whether a car category was
     * given.
     */
    override fun openDialogConfirmCancelBoth(carCategoryUID: String?, reservationId: Int, stationId: String?) {
        // A null category UID is taken to mean a parking reservation.
        val kind =
            if (carCategoryUID == null) PARK_RESERVATION
            else CAR_RESERVATION
        // With no context no dialog appears, and the cancel button keeps its spinner.
        context?.let {
            MaterialDialog.Builder(it)
                .title(if (kind == CAR_RESERVATION) getString(R.string.resa_cancel_both_vehicle_title)
                else getString(R.string.resa_cancel_both_park_title))
                .content(R.string.resa_cancel_both_content)
                .positiveText(R.string.ok)
                .onPositive { _, _ -> viewModel.cancelReservation(carCategoryUID, reservationId, stationId) }
                .negativeText(R.string.cancel)
                .onNegative { dialog, _ -> dialog.cancel() }
                .cancelListener {
                    // Reached through back or outside taps and through the negative button, whose
                    // dialog.cancel() fires this listener; it restores the cancel button.
                    button_reserve_cancel.text = getString(R.string.reserve_cancel)
                    progressbar_cancel.visibility = View.GONE
                }
                .show()
        }
    }

    /**
     * Sends the host MainActivity to the account screen with the payment mode as a string; the
     * hard cast throws if the host is another activity.
     */
    override fun redirectToChangePMode(pMode: Int) {
        (activity as MainActivity).let {
            val bundle = NavigationHelper.setRedirectionBundle("SCREEN_WEBVIEW_CHANGE_PMODE", pMode.toString())
            it.redirectToMyAccount(bundle)
        }
    }

    /**
     * Same redirection as above, to the bills-payment screen with no extra value.
     */
    override fun redirectToPayBills() {
        (activity as MainActivity).let {
            val bundle = NavigationHelper.setRedirectionBundle(
                "SCREEN_ACC_BILLS_PAY")
            it.redirectToMyAccount(bundle)
        }
    }

    /**
     * Forwards to the presenter's startRental, handing reservationId over as its quotedPrice
     * argument.
     */
    override fun startRentalPresenter(stationId: String, carCategory: CarCategory?, reservationId: Int) {
        viewModel.startRental(stationId, carCategory, quotedPrice = reservationId)
    }

    override fun initPresenter(): ReservationDetailsContract.Presenter = ReservationDetailsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservation_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments take precedence over savedInstanceState; since Bundle.getInt returns 0 for a
        // missing key, an id left out by newInstance reaches observeBothReservations as 0.
        super.onViewCreated(view, savedInstanceState)
        (arguments ?: savedInstanceState)?.let { bundle ->
            bundle.getInt(BUNDLE_KEY_RESERVATION_ID).let { reservationId ->
                bundle.getInt(BUNDLE_KEY_PRE_RESERVATION_ID).let { preResaId ->
                    viewModel.observeBothReservations(reservationId, preResaId)

                    // The observer only logs inserted and removed ranges together with the
                    // adapter's size.
                    val adapter = PreResaStationsDetailsAdapter().apply {
                        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                                super.onItemRangeInserted(positionStart, itemCount)
                                d("[PreResa] Inserted item at position $positionStart, size ${preResaRecyclerView.adapter.itemCount}")
                            }

                            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                                super.onItemRangeRemoved(positionStart, itemCount)
                                d("[PreResa] Removed item at position $positionStart, size ${preResaRecyclerView.adapter.itemCount}")
                            }
                        })
                    }
                    // Built after observeBothReservations is called, yet updateView depends on
                    // this helper being set.
                    preResaRecyclerView = RecyclerViewHelper(recyclerview_preresa_stations, adapter)

                    // Yield rows get no built-in divider; the decoration below is used instead.
                    yieldRecyclerView = RecyclerViewHelper(recyclerview_yield, YieldAdapter(), showDivider = false)
                    // A white 1 dp divider handed to YieldHelper.updateRecyclerView, since the
                    // helper is built with showDivider = false.
                    yieldItemDecoration = SimpleDividerItemDecoration(
                        color = ContextCompat.getColor(view.context, R.color.white), height = 1.dpToPixel())
                }
            }
        } ?: run {
            // Reached only when the fragment has neither arguments nor saved state; it logs and
            // leaves.
            e("[Reservation] Must be instantiated with arguments reservationId and kind")
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for REQUEST_CODE_PICK that carries EXTRAS_KEY_STATION_ID moves to
        // that station and closes the modal.
        if (requestCode == ShareItineraryHelper.REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            data?.let {
                it.extras?.let { returnExtras ->
                    returnExtras.getString("EXTRAS_KEY_STATION_ID")?.let { stationId ->
                        d("[Itinerary] Picked show the map")
                        (activity as MainActivity).goToStationOrAddress(stationId)
                        dismiss()
                    }
                }
            }
        }
        // The base handling always runs, whether or not the result was consumed above.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
