/*
 * Lets the user pick a rate (package) for a local reservation while a rental is being started, and
 * returns the choice to the calling activity. onCreate reads the request code, reservation id,
 * station id and previously selected rate hrid, then observes the presenter's reservation LiveData
 * to build two list sections: the "__default__" package and all other packages. Adapter clicks
 * recompute selectedRateId and enable the next-step button. The next-step listener either asks the
 * presenter to select a new rate or returns at once when the rate is unchanged. Presenter
 * callbacks answer with dialogs that either reload under a new reservation id or close with a
 * result code.
 */
package com.ixrotec.autopartage.ui.activities.rental.rate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.activities.rental.StartRentalActivity
import com.ixrotec.autopartage.ui.activities.rental.StartRentalContract
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewSectionHelper

import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.activity_start_rental_change_rate.*

class StartRentalChangeRateActivity :
    NextStepActivity<StartRentalChangeRateContract.View, StartRentalChangeRateContract.Presenter>(), StartRentalChangeRateContract.View {

    override val layoutResID: Int = R.layout.activity_start_rental_change_rate

    // viewModel casts this presenter to StartRentalChangeRatePresenter, so it must stay that
    // concrete type or the lazy cast throws.
    override fun initPresenter(): StartRentalChangeRateContract.Presenter = StartRentalChangeRatePresenter()

    // BEGIN View overrides -----------------------------------------------------------------------

    override fun getNextStepText(): String = getString(R.string.start_rental_select)

    // The base activity's next-step button runs nextStepListener, a field built when the activity
    // is constructed.
    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    override fun displayError(requestError: RequestError) {
        // After the base error handling, the button leaves its loading state so the user can press
        // it again.
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    // END View overrides -------------------------------------------------------------------------

    // BEGIN StartRentalChangeRateContract.View implementation ------------------------------------

    override fun expiredLocalReservation(message: String) {
        val builder = MaterialDialog.Builder(this)
        builder.title(message)
        builder.positiveText(R.string.ok)
        builder.onPositive { dialog, _ -> dialog.dismiss() }
        // The dismiss listener runs however the dialog closes, whether through OK or otherwise, so
        // the result and finish always follow.
        builder.dismissListener {
            // The caller receives RESULT_CODE_EXPIRED_LOCAL_RESERVATION and this screen closes once
            // the dialog is dismissed.
            setResult(StartRentalActivity.RESULT_CODE_EXPIRED_LOCAL_RESERVATION)
            finish()
        }
        builder.show()
    }

    // The presenter supplies a replacement reservation id. On dismiss the screen shows the loader,
    // re-enables the button and fetches the reservation under that id.
    override fun selectedVehicleNotAvailable(message: String, newLocalReservationId: Int) {

        val builder = MaterialDialog.Builder(this)
        builder.title(message)
        builder.positiveText(R.string.ok)
        builder.onPositive { dialog, _ -> dialog.dismiss() }
        builder.dismissListener {
            loading_layout.visibility = View.VISIBLE

            setNextStepIsLoading(false)

            // Later calls to selectRate and finishSelectRate use this new id.
            localReservationId = newLocalReservationId
            viewModel.fetchLocalReservation(localReservationId)
        }
        builder.show()
    }

    // Handled exactly like selectedVehicleNotAvailable.
    override fun selectedPackageNotAvailable(message: String, newLocalReservationId: Int) {
        val builder = MaterialDialog.Builder(this)
        builder.title(message)
        builder.positiveText(R.string.ok)
        builder.onPositive { dialog, _ -> dialog.dismiss() }
        builder.dismissListener {
            loading_layout.visibility = View.VISIBLE

            setNextStepIsLoading(false)

            localReservationId = newLocalReservationId
            viewModel.fetchLocalReservation(localReservationId)
        }
        builder.show()
    }

    override fun noAvailableVehicle(message: String) {
        val builder = MaterialDialog.Builder(this)
        builder.title(message)
        builder.positiveText(R.string.ok)
        builder.onPositive { dialog, _ -> dialog.dismiss() }
        builder.dismissListener {
            // The loader is shown only while the screen is closing.
            loading_layout.visibility = View.VISIBLE

            // The caller receives RESULT_CODE_NO_AVAILABLE_VEHICLE and this screen closes once the
            // dialog is dismissed.
            setResult(StartRentalActivity.RESULT_CODE_NO_AVAILABLE_VEHICLE)
            finish()
        }
        builder.show()
    }

    // Returns RESULT_OK with the reservation id. The package hrid is added only when
    // selectedRateId is non-null; the listener sets it to null when the rate is unchanged, so in
    // that case the caller gets only the id.
    override fun finishSelectRate(newLocalReservationId: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("EXTRAS_KEY_NEW_LOCAL_RESERVATION_ID", newLocalReservationId)
        // Inside apply, this is the non-null hrid string.
        selectedRateId?.apply { returnIntent.putExtra("EXTRAS_KEY_PACKAGE_HRID", this) }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    // END StartRentalChangeRateContract.View implementation --------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Entry animation; finish applies the matching exit animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.transition_hold)

        toolbar_title.text = getString(R.string.start_rental_available_rates)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Intent extras take precedence over the saved state
        val bundle = this.intent.extras ?: savedInstanceState
        // getInt falls back to 0 when the key is missing, so a missing reservation id becomes 0.
        requestCode = bundle?.getInt(BUNDLE_KEY_REQUEST_CODE) ?: 0
        localReservationId = bundle?.getInt("BUNDLE_KEY_RESERVATION_ID") ?: 0
        stationId = bundle?.getString("BUNDLE_KEY_STATION_ID") ?: ""
        // The previous rate hrid is required: a null bundle or a missing key throws here.
        previousSelectedRateId = bundle?.getString("BUNDLE_KEY_SELECTED_RATE_HRID")!!
        // Seeding the selection with the previous rate marks that rate as selected when the list
        // is first built.
        selectedRateId = previousSelectedRateId

        val rateAdapter = RateRentalAdapter()

        recyclerViewHelper = RecyclerViewSectionHelper(recyclerview_select_rate, rateAdapter)

        // Each item click re-reads the adapter's selection. The subscription is disposed with the
        // activity.
        disposeOnDestroy(
            rateAdapter.onItemClicked()
                .subscribe { updateView() }
        )

        // When the presenter returns null, no observer is attached and the list is never filled.
        val liveData: LiveData<StartRentalContract.RentalInfoModel>? = viewModel.getLocalReservation(localReservationId)
        liveData?.run {

            observe(
                this@StartRentalChangeRateActivity,
                Observer<StartRentalContract.RentalInfoModel> { localReservation ->
                    val packageSelected = localReservation.packagesInfo.packages.firstOrNull { p -> p.hrid == selectedRateId }
                    // A selection that is not among the packages falls back to the default. For
                    // example, with selectedRateId "B" and packages "__default__" and "A", it
                    // becomes "__default__".
                    if (packageSelected == null) {
                        selectedRateId = "__default__"
                    }

                    loading_layout.visibility = View.GONE

                    // The first section uses the literal "__default__" as its title and holds only
                    // packages with that hrid.
                    val items = mutableListOf<StartRentalChangeRateContract.RateModel>()
                    items.add(
                        StartRentalChangeRateContract.RateModel(
                            "__default__",
                            localReservation
                            .packagesInfo
                            .packages
                            .filter { p -> p.hrid == "__default__" }
                            .map { p ->
                                        StartRentalChangeRateContract.ItemRateModel(
                                            hrid = p.hrid,
                                            enabled = p.enabled,
                                            name = p.name,
                                            description = p.description,
                                            caption = p.caption,
                                            price = p.price,
                                            pricePerMinute = p.pricePerMinute,
                                            selected = p.hrid == selectedRateId
                                        )
                            })
                    )

                    // The second section holds every other package, each marked selected when its
                    // hrid equals selectedRateId.
                    val items2 = localReservation
                        .packagesInfo
                        .packages
                        .filter { p -> p.hrid != "__default__" }
                        .map { p ->
                            StartRentalChangeRateContract.ItemRateModel(
                                hrid = p.hrid,
                                enabled = p.enabled,
                                name = p.name,
                                description = p.description,
                                caption = p.caption,
                                price = p.price,
                                pricePerMinute = p.pricePerMinute,
                                selected = p.hrid == selectedRateId
                            )
                        }

                    // One special package gives the singular title; zero or several give the
                    // plural.
                    val titleForSpecialRates =
                        if (items2.size == 1) {
                            getString(R.string.start_rental_special_rate)
                        } else {
                            getString(R.string.start_rental_special_rates)
                        }

                    items.add(
                        StartRentalChangeRateContract.RateModel(
                            titleForSpecialRates,
                            items2
                        )
                    )

                    // updateView runs after the list is replaced so that selectedRateId and the
                    // button state follow the adapter's new selection.
                    recyclerViewHelper.adapter.updateList(ArrayList(items))
                    updateView()
                })
        }
    }

    // BEGIN Private methods ----------------------------------------------------------------------

    private fun updateView() {
        // getSelectedRate returns null when nothing is selected, and that disables the next-step
        // button.
        selectedRateId = recyclerViewHelper.adapter.getSelectedRate()?.hrid
        setNextStepIsEnabled(selectedRateId != null)
    }

    // Exit animation: REQUEST_CODE_SELECT_RATE slides out to the left, any other request code to
    // the right.
    override fun finish() {
        super.finish()
        // Android applies this only when it is called right after finish. REQUEST_CODE_SELECT_RATE
        // slides out to the left, any other to the right.
        overridePendingTransition(
            R.anim.transition_hold,
            if (requestCode == StartRentalActivity.REQUEST_CODE_SELECT_RATE) R.anim.slide_out_to_left else R.anim.slide_out_to_right
        )
    }

    // END Private methods ------------------------------------------------------------------------

    // BEGIN Private fields -----------------------------------------------------------------------

    private var requestCode: Int = 0

    // Starts from the launch bundle and is replaced by the not-available dialogs.
    private var localReservationId: Int = 0

    private lateinit var stationId: String

    private lateinit var recyclerViewHelper: RecyclerViewSectionHelper<RateRentalAdapter>

    // Null means no selection. After the unchanged-rate path it also tells finishSelectRate to
    // omit the hrid.
    private var selectedRateId: String? = "__default__"
    // Set once in onCreate; the listener compares against it to decide whether the presenter must
    // be called.
    private var previousSelectedRateId:String = "__default__"

    // Lazy, so the cast runs on first use, after the base class has created the presenter.
    private val viewModel: StartRentalChangeRatePresenter by lazy {
        presenter as StartRentalChangeRatePresenter
    }

    private val nextStepListener = View.OnClickListener {
        //On passe en état de chargement
        setNextStepIsLoading(true)
        // The presenter is called only for a different hrid, and its outcome comes back through
        // the View callbacks. The same hrid finishes at once with the current reservation id.
        recyclerViewHelper.adapter.getSelectedRate()?.apply {
            if (previousSelectedRateId  != this.hrid) {
                viewModel.selectRate(this, localReservationId, this@StartRentalChangeRateActivity.stationId)
            } else {
                selectedRateId = null
                finishSelectRate(localReservationId)
            }
        }
    }

    // END Private fields -------------------------------------------------------------------------

    companion object {

        // BEGIN Static methods -------------------------------------------------------------------

        private const val BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE"

        /**
         * Launches this screen. The bundle keys match those read in onCreate, and the request code
         * is stored so finish can choose the exit animation.
         */
        fun startActivityForResult(
            requestCode: Int,
            activity: Activity,
            localReservationId: Int,
            stationId: String,
            selectedRateHrid: String
        ) {
            val intent = OverrideChecker.createIntent(activity, StartRentalChangeRateActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(BUNDLE_KEY_REQUEST_CODE, requestCode)
            bundle.putInt("BUNDLE_KEY_RESERVATION_ID", localReservationId)
            bundle.putString("BUNDLE_KEY_STATION_ID", stationId)
            bundle.putString("BUNDLE_KEY_SELECTED_RATE_HRID", selectedRateHrid)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }

        // END Static methods ---------------------------------------------------------------------
    }
}
