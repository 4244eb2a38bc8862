/*
 * Lets the user pick a car for an existing local reservation at a station, then returns a
 * reservation id to the caller. The caller starts it through the companion's
 * startActivityForResult, which puts a reservation id and a station id in a bundle that onCreate
 * reads back. onCreate observes the presenter's local reservation, fills the adapter and
 * preselects its current car. Item taps refresh selectedVehicleId and whether the next-step button
 * is enabled. The next-step click either finishes at once or calls modifyCar, and the contract's
 * View callbacks then finish with a result code or reload under a new reservation id.
 */
package com.ixrotec.autopartage.ui.activities.rental.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.activities.rental.StartRentalActivity
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_start_rental_change_car.*

class StartRentalChangeCarActivity : NextStepActivity<StartRentalChangeCarContract.View,
        StartRentalChangeCarContract.Presenter>(), StartRentalChangeCarContract.View {

    // Mirrors the adapter's current selection and is refreshed by updateView. While it is null,
    // the next-step button stays disabled.
    private var selectedVehicleId: String? = null
    // Read from the extras, or 0 when the key is missing. The not-available callbacks replace it
    // with newLocalResaId, so later modifyCar and finishSelectCar calls use the new id.
    private var localReservationId: Int = 0
    private lateinit var stationId: String
    private lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    override val layoutResID: Int = R.layout.activity_start_rental_change_car
    // Casts the presenter to its concrete type to reach the reservation and modifyCar calls. Being
    // lazy, the cast runs at first use rather than at construction.
    private val viewModel: StartRentalChangeCarPresenter by lazy {
        presenter as StartRentalChangeCarPresenter
    }

    override fun initPresenter(): StartRentalChangeCarContract.Presenter = StartRentalChangeCarPresenter()

    override fun finishSelectCar(reservationId: Int) {
        // The caller reads the chosen reservation id back from the result under this extra key.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID", reservationId) })
        finish()
    }

    override fun getNextStepText(): String = getString(R.string.start_rental_select)

    override fun getNextStepListener() = nextStepListener

    // Does nothing while no car is selected. Otherwise the button is put into its loading state
    // before either branch; displayError and the not-available callbacks clear it again.
    private val nextStepListener = View.OnClickListener {
        val selectedCar = (recyclerViewHelper.adapter as CarRentalAdapter).selectedCar
        if (selectedCar != null) {
            setNextStepIsLoading(true)
            // Only ask the server to switch cars when the selection actually changed
            if (selectedVehicleId != selectedCar.id) {
                viewModel.modifyCar(selectedCar, localReservationId, stationId)
            } else {
                finishSelectCar(localReservationId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar_title.text = getString(R.string.start_rental_available_cars)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Saved state is used only when the intent carries no extras. With neither, the
        // reservation id is 0 and the station id is empty.
        val extras = intent.extras ?: savedInstanceState
        localReservationId = extras?.getInt("BUNDLE_KEY_RESERVATION_ID") ?: 0
        stationId = extras?.getString("BUNDLE_KEY_STATION_ID") ?: ""

        val recyclerViewAdapter = CarRentalAdapter()
        recyclerViewHelper = RecyclerViewHelper(recyclerview_select_car, recyclerViewAdapter).apply {
            // Each item click re-reads the adapter's selection through updateView.
            recyclerViewAdapter.onItemClicked().subscribeBy(onNext = { updateView() })
        }
        // When this returns null no observer is attached, so the loading layout is never hidden.
        val rentalInfo = viewModel.getLocalReservation(localReservationId)
        // Each emission rebuilds the whole list. For example, cars A and B with carsInfo.selected
        // equal to B's id give preselection flags false and true.
        rentalInfo?.observe(this, Observer { reservationsModel ->
            loading_layout.visibility = View.GONE
            (recyclerViewHelper.adapter as CarRentalAdapter).updateList(ArrayList(reservationsModel.carsInfo.cars
                    .map {
                        // The last argument preselects the car whose id equals
                        // carsInfo.selected.
                        StartRentalChangeCarContract.CarRentalViewModel(
                                it.id,
                                it.hrid,
                                it.carCategoryId,
                                it.batteryLevel,
                                it.enabled,
                                it.slot,
                                it.batteryLevelWarning,
                                it.id == reservationsModel.carsInfo.selected
                        )
                    }))
            // Syncs selectedVehicleId and the button with the preselected car from the fresh list.
            updateView()
        })
    }

    private fun updateView() {
        selectedVehicleId = (recyclerViewHelper.adapter as CarRentalAdapter).selectedCar?.id
        setNextStepIsEnabled(selectedVehicleId != null)
    }

    // Confirming and dismissing both set the same result code and finish; the dismiss path also
    // shows the loading layout first.
    override fun noAvailableVehicle(message: String) {
        MaterialDialog.Builder(this).apply {
            content(message)
            positiveText(R.string.ok)
            // RESULT_CODE_NO_AVAILABLE_VEHICLE: result code telling the caller no car is available
            onPositive { _, _ ->
                setResult(StartRentalActivity.RESULT_CODE_NO_AVAILABLE_VEHICLE)
                finish()
            }
            dismissListener {
                loading_layout.visibility = View.VISIBLE
                setResult(StartRentalActivity.RESULT_CODE_NO_AVAILABLE_VEHICLE)
                finish()
            }
        }.show()
    }

    // Confirming and dismissing do the same thing: switch to the new reservation id, clear the
    // button's loading state, show the loading layout and fetch the new reservation.
    override fun selectedVehicleNotAvailable(message: String, newLocalResaId: Int) {
        MaterialDialog.Builder(this).apply {
            content(message)
            positiveText(R.string.ok)
            onPositive { _, _ ->
                loading_layout.visibility = View.VISIBLE
                localReservationId = newLocalResaId
                setNextStepIsLoading(false)
                viewModel.fetchLocalReservation(newLocalResaId)
            }
            dismissListener {
                loading_layout.visibility = View.VISIBLE
                localReservationId = newLocalResaId
                setNextStepIsLoading(false)
                viewModel.fetchLocalReservation(newLocalResaId)
            }
        }.show()
    }

    // Handled exactly like an unavailable vehicle: switch to newLocalResaId, clear the button's
    // loading state and refetch.
    override fun selectedPackageNotAvailable(message: String, newLocalResaId: Int) {
        MaterialDialog.Builder(this).apply {
            content(message)
            positiveText(R.string.ok)
            onPositive { _, _ ->
                loading_layout.visibility = View.VISIBLE
                localReservationId = newLocalResaId
                setNextStepIsLoading(false)
                viewModel.fetchLocalReservation(newLocalResaId)
            }
            dismissListener {
                loading_layout.visibility = View.VISIBLE
                localReservationId = newLocalResaId
                setNextStepIsLoading(false)
                viewModel.fetchLocalReservation(newLocalResaId)
            }
        }.show()
    }

    // Confirming and dismissing both return the expired-reservation result code and close the
    // screen.
    override fun expiredLocalReservation(message: String) {
        MaterialDialog.Builder(this).apply {
            content(message)
            positiveText(R.string.ok)
            // RESULT_CODE_EXPIRED_LOCAL_RESERVATION: result code telling the caller the local
            // reservation expired
            onPositive { _, _ ->
                setResult(StartRentalActivity.RESULT_CODE_EXPIRED_LOCAL_RESERVATION)
                finish()
            }
            dismissListener {
                setResult(StartRentalActivity.RESULT_CODE_EXPIRED_LOCAL_RESERVATION)
                finish()
            }
        }.show()
    }

    // After the base class shows the error, the button leaves its loading state so the user can
    // try again.
    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads, or the screen falls back to id 0 and
         * an empty station id.
         */
        fun startActivityForResult(requestCode: Int, activity: Activity, reservationId: Int, stationId: String) {
            activity.startActivityForResult(
                    OverrideChecker.createIntent(activity, StartRentalChangeCarActivity::class.java)
                            .apply {
                                val bundle = Bundle()
                                bundle.putInt("BUNDLE_KEY_RESERVATION_ID", reservationId)
                                bundle.putString("BUNDLE_KEY_STATION_ID", stationId)
                                putExtras(bundle)
                            },
                    requestCode)
        }
    }

}
