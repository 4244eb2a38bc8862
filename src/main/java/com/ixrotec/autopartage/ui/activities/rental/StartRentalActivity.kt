/*
 * Runs the confirmation screen that starts a rental from a local reservation. It reads the
 * reservation and station ids from the launching intent, asks the presenter to fetch the
 * reservation, and redraws the car and rate panels each time the presenter's LiveData emits. While
 * a rate must first be picked, the screen stays transparent and opens the rate picker on top.
 * Results from the rate and car pickers come back through onActivityResult, update localResaId or
 * packageHrid, and trigger a refetch. Confirming starts the rental; backing out goes through
 * onBackPressed, which is ignored while confirmation is loading and otherwise returns
 * RESULT_CANCELED with the current reservation id.
 */
package com.ixrotec.autopartage.ui.activities.rental

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract.CarRentalViewModel
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract.ItemRateModel
import com.ixrotec.autopartage.ui.activities.rental.car.StartRentalChangeCarActivity
import com.ixrotec.autopartage.ui.activities.rental.rate.StartRentalChangeRateActivity
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.app.PriceFormatter

import kotlinx.android.synthetic.main.activity_start_rental.*

import timber.log.Timber

class StartRentalActivity : NextStepActivity<StartRentalContract.View, StartRentalContract.Presenter>(), StartRentalContract.View {

    override val layoutResID: Int = R.layout.activity_start_rental

    override fun getNextStepText(): String = getString(R.string.start_rental_confirm)

    override fun getNextStepListener() = nextStepListener

    /**
     * Setting the loading state also makes onBackPressed ignore back presses until a callback such
     * as appairingFailed, expiredLocalReservation or displayError clears it. The current
     * localResaId is read at click time, so it includes any replacement id received since the
     * screen opened.
     */
    private val nextStepListener = View.OnClickListener {
        setNextStepIsLoading(true)
        viewModel.startRental(localResaId)
    }

    //Contains the local reference id for this reservation
    private var localResaId: Int = 0
    private lateinit var stationId: String
    /**
     * Sentinel compared in updateViewRate: while it holds this value the default per-minute layout
     * is shown, and any hrid returned by a rate picker switches to the special-rate layout.
     */
    private var packageHrid: String = "__default__"
    /**
     * Stays null until the first LiveData emission with packages enabled, so the rate picker is
     * opened automatically at most once. Later emissions, such as those after a refetch, only
     * redraw.
     */
    private var selectedPackage: ItemRateModel? = null
    /**
     * The cast holds because initPresenter returns a StartRentalPresenter; the lazy delegate
     * defers it until first use.
     */
    private val viewModel by lazy {
        presenter as StartRentalPresenter
    }

    /**
     * Set just before finishing with RESULT_OK so that onBackPressed does not replace that result
     * with RESULT_CANCELED.
     */
    private var rentalSuccess: Boolean = false

    // CYCLE DE VIE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts hidden behind the transparent theme so that, if the rate picker opens at once,
        // only the picker is seen; skipPackages, onActivityResult and displayError make it opaque
        // again.
        setTransparentActivity(true)
        toolbar_title.text = getString(R.string.start_rental_title)
        setSupportActionBar(toolbar)

        // Bundle.getInt returns 0 for a missing key, so the saved state is read only when the
        // intent has no extras at all. For example, an intent carrying only the station id yields
        // 0 here, and savedInstanceState is not consulted.
        localResaId = intent.extras?.getInt(BUNDLE_KEY_RESERVATION_ID, 0) ?: savedInstanceState?.getInt(BUNDLE_KEY_RESERVATION_ID, 0) ?: 0
        // A missing station id becomes an empty string, so the lateinit field is always
        // initialised before the pickers read it.
        stationId = (intent.extras ?: savedInstanceState)?.getString(BUNDLE_KEY_STATION_ID).orEmpty()
        Timber.d("[Start Rental][Rates] Local id: $localResaId")

        layout_rate.visibility = View.GONE

        // Fetch the local reservation the first time the activity is created
        fetchLocalReservation(false)

        // Every emission redraws both panels. Example: 3 packages on the first emission opens the
        // rate picker; when it returns an hrid, the refetch emits again, selectedPackage is now
        // set, and skipPackages makes the screen opaque.
        viewModel.getLocalReservation(localResaId)
                .observe(this) { localReservation ->
                    setNextStepIsLoading(false)
                    // The car button is enabled only when there is a choice: one car disables it,
                    // two or more enable it.
                    enableChangeCar(localReservation.carsInfo.cars.size > 1)
                    // If no car id matches the selected id, the car panel keeps its previous
                    // contents and the loading overlay stays visible.
                    localReservation.carsInfo.cars.find { it.id == localReservation.carsInfo.selected }?.let { selectedCar ->
                        updateViewCar(selectedCar)
                    }

                    // PACKAGES INFO
                    if (localReservation.packagesInfo.rentalPackagesEnabled) {
                        layout_rate.visibility = View.VISIBLE
                        val packages = localReservation.packagesInfo.packages
                        val packagesCount = packages.size
                        val selected = localReservation.packagesInfo.selected
                        updateViewRate(selected, packagesCount)

                        if (packagesCount > 1 && selectedPackage == null) {
                            StartRentalChangeRateActivity.startActivityForResult(REQUEST_CODE_SELECT_RATE, this, localResaId, stationId, packageHrid)
                        } else {
                            skipPackages()
                        }

                        selectedPackage = selected
                    } else {
                        skipPackages()
                    }
                }
    }

    /**
     * Picker results can make the screen visible, replace the reservation id, change the package,
     * or close the whole flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        setTransparentActivity(false)
        // These two result codes can come from either picker; closing goes through onBackPressed,
        // so the caller gets RESULT_CANCELED with the reservation id unless confirmation is
        // loading.
        if (resultCode == RESULT_CODE_EXPIRED_LOCAL_RESERVATION) {
            // Local reservation expired. Close start rental flow and user goes back to previous screen
            onBackPressed()
        }
        if (resultCode == RESULT_CODE_NO_AVAILABLE_VEHICLE) {
            // No available vehicle.
            onBackPressed()
        }

        // Maybe we receive a new local reservation id
        val newLocalResaId = data?.extras?.takeIf { it.containsKey(EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID) }?.getInt(EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID)
        // containsKey is checked first so that a result without the key leaves the id alone
        // instead of overwriting it with getInt's default of 0.
        if (newLocalResaId != null) {
            localResaId = newLocalResaId
        }

        when (requestCode) {
            REQUEST_CODE_SELECT_RATE -> {
                // Cancelling the first, mandatory rate choice leaves no rate to rent with, so the
                // whole flow is closed.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // User cancelled the activity, close start rental flow and user goes back to previous screen
                    onBackPressed()
                } else {
                    val extras = data?.extras
                    if (extras != null) {
                        extras.getString(EXTRAS_KEY_PACKAGE_HRID)?.let {
                            packageHrid = it
                            // Refetches with refreshPackages true, unlike the first fetch in
                            // onCreate, which passes false.
                            fetchLocalReservation()
                        }
                    }
                }
            }
            REQUEST_CODE_CHANGE_RATE -> {
                // Cancelling a later rate change keeps the current rate, so only RESULT_OK is
                // handled.
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data?.extras
                    if (extras != null) {
                        extras.getString(EXTRAS_KEY_PACKAGE_HRID)?.let {
                            packageHrid = it
                            fetchLocalReservation()
                        }
                    }
                }
            }
            REQUEST_CODE_CHANGE_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The car picker returns no extras here, so the refetch reuses the current
                    // localResaId, which a new id from the picker may already have replaced.
                    fetchLocalReservation()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While loading, back presses, the cancel menu item and the forced backs from dialogs are
        // all ignored.
        if (!getNextStepIsLoading()) {
            if(!rentalSuccess){
                //return localResaId if user do back
                val data = Intent()
                data.putExtra(LOCAL_RESA_ID, localResaId)
                setResult(Activity.RESULT_CANCELED, data)
            }
            super.onBackPressed()
        }
    }

    // CONTRAT VIEW
    override fun startRentalSuccess() {
        rentalSuccess = true
        setResult(Activity.RESULT_OK) // success of rental activity
        finish()
    }

    /**
     * Retry uses the id passed by the callback rather than the localResaId field; Cancel only
     * clears the loading state and leaves the screen open.
     */
    override fun appairingFailed(localReservationId: Int) {
        setNextStepIsLoading(false)

        val builder = MaterialDialog.Builder(this).apply {
            title(getString(R.string.start_rental_appairing_warning_failed_title))
            content(R.string.start_rental_appairing_warning_failed_content)
            positiveText(R.string.retry)
            negativeText(R.string.cancel)
            onPositive { _, _ ->
                setNextStepIsLoading(true)
                viewModel.startRental(localReservationId)
            }
            onNegative { _, _ ->
                setNextStepIsLoading(false)
            }
        }
        builder.build().show()
    }

    /**
     * Dismissing the dialog by any means, including its OK button, runs dismissListener and so
     * always forces a back.
     */
    override fun expiredLocalReservation(message: String) {
        setNextStepIsLoading(false)

        val builder = MaterialDialog.Builder(this).apply {
            title(message)
            positiveText(R.string.ok)
            onPositive { dialog, _ ->
                dialog.dismiss()
            }
            dismissListener { _ ->
                //Force back
                onBackPressed()
            }
        }
        builder.build().show()
    }

    override fun noAvailableVehicle(message: String) {
        // Cleared first, or the forced back below would be ignored and the screen would stay.
        setNextStepIsLoading(false)
        val builder = MaterialDialog.Builder(this).apply {
            title(message)
            positiveText(R.string.ok)
            onPositive { dialog, _ ->
                dialog.dismiss()
            }
            dismissListener { _ ->
                //Force back
                onBackPressed()
            }
        }
        builder.build().show()
    }

    /**
     * After the dialog is dismissed, the replacement reservation id becomes current and is fetched
     * through the presenter directly, so the loading overlay is not shown first.
     */
    override fun selectedPackageNotAvailable(message: String, newLocalResaId: Int) {
        setNextStepIsLoading(false)
        val builder = MaterialDialog.Builder(this).apply {
            title(message)
            positiveText(R.string.ok)
            onPositive { dialog, _ -> dialog.dismiss() }
            dismissListener { _ ->
                localResaId = newLocalResaId
                viewModel.fetchLocalReservation(newLocalResaId)
            }
        }
        builder.build().show()
    }

    /**
     * Same replacement flow as selectedPackageNotAvailable, but without clearing the loading
     * state.
     */
    override fun selectedVehicleNotAvailable(message: String, newLocalResaId: Int) {
        val builder = MaterialDialog.Builder(this).apply {
            title(message)
            positiveText(R.string.ok)
            onPositive { dialog, _ -> dialog.dismiss() }
            dismissListener { _ ->
                localResaId = newLocalResaId
                viewModel.fetchLocalReservation(newLocalResaId)
            }
        }
        builder.build().show()
    }

    override fun initPresenter(): StartRentalContract.Presenter {
        return StartRentalPresenter()
    }

    /**
     * Besides the base error display, this hides the overlay, ends button loading and makes the
     * root visible, so the error is not left behind a transparent theme.
     */
    override fun displayError(requestError: RequestError) {
        super<NextStepActivity>.displayError(requestError)
        loading_layout.visibility = View.GONE
        setNextStepIsLoading(false)
        setTransparentActivity(false)
    }

    // OPTIONS
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cancel, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Cancel goes through onBackPressed, so it follows the same loading and result rules as
        // the back button.
        if (item.itemId == R.id.item_cancel) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // PACKAGE

    private fun enableChangeCar(enabled: Boolean) {
        button_change_car.isEnabled = enabled
        button_change_car.setTextColor(if (enabled) ContextCompat.getColor(this, R.color.interface_text_color) else ContextCompat.getColor(this, R.color.grey_disabled))
    }

    /**
     * Only this path shows the loading overlay; updateViewCar or updateViewRate hides it when the
     * next emission is drawn.
     */
    private fun fetchLocalReservation(refreshPackages: Boolean = true) {
        loading_layout.visibility = View.VISIBLE
        viewModel.fetchLocalReservation(localResaId, refreshPackages)
    }

    fun updateViewCar(selectedCar: CarRentalViewModel) {

        loading_layout.visibility = View.GONE
        // The listener is reattached on every emission and reads localResaId and stationId when
        // clicked.
        button_change_car.setOnClickListener { StartRentalChangeCarActivity.startActivityForResult(REQUEST_CODE_CHANGE_CAR, this, localResaId, stationId) }
        text_car_nb.text = selectedCar.slot.toString()
        text_car_cat.text = CarManager.getCarCategoryName(selectedCar.carCategoryId)
        img_car.setImageDrawable(CarManager.getModelPic(this, selectedCar.carCategoryId))
        // The same warning colour is applied to the icon, the percentage and the text_warning
        // line.
        text_car_battery.text = "${selectedCar.batteryLevel}%"
        text_car_model.text = selectedCar.hrid
        val batteryColor = if (selectedCar.batteryLevelWarning) ContextCompat.getColor(this, R.color.orange_battery_level_warning) else ContextCompat.getColor(this, R.color.blackPrimaryText)
        img_battery.setColorFilter(batteryColor)
        text_car_battery.setTextColor(batteryColor)
        text_warning.setTextColor(batteryColor)
    }


    private fun updateViewRate(rate: ItemRateModel, packagesCount: Int) {
        loading_layout.visibility = View.GONE
        // Button change rate
        if (packagesCount > 1) {
            button_change_rate.setTextColor(ContextCompat.getColor(this, R.color.interface_text_color))
            button_change_rate.setOnClickListener {
                StartRentalChangeRateActivity.startActivityForResult(REQUEST_CODE_CHANGE_RATE, this, localResaId, stationId, packageHrid)
            }
        } else {
            button_change_rate.setTextColor(ContextCompat.getColor(this, R.color.grey_disabled))
        }

        // Rate
        if (packageHrid == "__default__") {
            img_rate.visibility = View.GONE
            text_rate_name.text = rate.name
            text_rate_name.setTextColor(ContextCompat.getColor(this, R.color.blackPrimaryText))
            rate.pricePerMinute?.let {
                val price = PriceFormatter.formatAmountNet(rate.pricePerMinute) + "/" + getString(R.string.minute_unit)
                text_price.text = price
                text_price.setTextColor(ContextCompat.getColor(this, R.color.blackPrimaryText))
            }
            text_rate_subtitle.visibility = View.GONE
            text_warning.visibility = View.GONE
            divider_car.visibility = View.GONE
        } else {
            // Special rate: shows the fixed price in green with the rate name as a subtitle, plus
            // the warning line and the car divider.
            img_rate.visibility = View.VISIBLE
            text_rate_name.text = getString(R.string.start_rental_special_rate)
            text_rate_name.setTextColor(ContextCompat.getColor(this, R.color.green_rate))
            rate.price?.let {
                text_price.text = PriceFormatter.formatAmountNet(it)
                text_price.setTextColor(ContextCompat.getColor(this, R.color.green_rate))
            }
            text_rate_subtitle.visibility = View.VISIBLE
            text_rate_subtitle.text = rate.name
            text_rate_subtitle.setTextColor(ContextCompat.getColor(this, R.color.blackPrimaryText))
            text_warning.visibility = View.VISIBLE
            divider_car.visibility = View.VISIBLE

        }

        // Both layouts hide the per-minute line and the rate description.
        text_price_per_min.visibility = View.GONE
        container_desc_rate.visibility = View.GONE

    }

    private fun skipPackages() {
        setTransparentActivity(false)
    }

    /**
     * Transparent mode hides the root view and sets the transparent theme; opaque mode sets the
     * regular theme and shows the root again.
     */
    private fun setTransparentActivity(isBackgroundTransparent: Boolean) {
        if (isBackgroundTransparent) {
            // TRANSPARENT BACKGROUND
            root.visibility = View.GONE
            setTheme(R.style.AppThemeFullyTransparent)
        } else {
            // WHITE BACKGROUND
            setTheme(R.style.AppTheme)
            root.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * The three picker request codes tell apart the results handled in onActivityResult;
         * REQUEST_CODE_START_RENTAL is the code callers receive this screen's own result under.
         */
        const val REQUEST_CODE_SELECT_RATE = 4212
        private const val REQUEST_CODE_CHANGE_RATE = 4213
        private const val REQUEST_CODE_CHANGE_CAR = 4214
        const val REQUEST_CODE_START_RENTAL = 4264

        // Provides a result code back to the caller when the local reservation is already expired. This will lead to closing
        // the start rental activity flow
        const val RESULT_CODE_EXPIRED_LOCAL_RESERVATION = 4215
        /**
         * Like RESULT_CODE_EXPIRED_LOCAL_RESERVATION, this closes the start rental flow when a
         * picker returns it.
         */
        const val RESULT_CODE_NO_AVAILABLE_VEHICLE = 4216

        const val EXPIRED_RESERVATION = "ExpiredReservation"
        const val NO_AVAILABLE_VEHICLE = "NoAvailableVehicle"

        const val SELECTED_PACKAGE_NOT_AVAILABLE = "SelectedPackageNotAvailable"
        const val SELECTED_VEHICLE_NOT_AVAILABLE = "SelectedVehicleNotAvailable"

        /**
         * Extra carrying the reservation id back to the caller on RESULT_CANCELED.
         */
        const val LOCAL_RESA_ID = "LOCAL_RESA_ID"

        const val EXTRAS_KEY_PACKAGE_HRID = "EXTRAS_KEY_PACKAGE_HRID"
        const val BUNDLE_KEY_SELECTED_RATE_HRID = "BUNDLE_KEY_SELECTED_RATE_HRID"
        const val EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID = "EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID"
        const val BUNDLE_KEY_STATION_ID = "BUNDLE_KEY_STATION_ID"
        const val BUNDLE_KEY_RESERVATION_ID = "BUNDLE_KEY_RESERVATION_ID"
        // EXTRAS : localReservationId (optional), stationId
        fun startActivityForResult(activity: Activity?, localReservationId: Int, stationId: String) {
            activity?.run {
                // When this boolean resource is true, no reservation id is put, so onCreate reads
                // 0 for localResaId; otherwise both the reservation id and the station id are
                // passed. Nothing is started when activity is null.
                if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_no_local_resa)) { // Start without a local reservation id
                    startActivityForResult(OverrideChecker.createIntent(this, StartRentalActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString(BUNDLE_KEY_STATION_ID, stationId)
                        })
                    }, REQUEST_CODE_START_RENTAL)
                } else {
                    startActivityForResult(OverrideChecker.createIntent(this, StartRentalActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putInt(BUNDLE_KEY_RESERVATION_ID, localReservationId)
                            putString(BUNDLE_KEY_STATION_ID, stationId)
                        })
                    }, REQUEST_CODE_START_RENTAL)
                }
            }
        }
    }
}
