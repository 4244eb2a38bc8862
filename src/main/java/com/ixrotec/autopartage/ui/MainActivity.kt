/*
 * Hosts the main map screen and routes incoming navigation either to it or to the account screen.
 * On creation it tries three sources in order: a redirection stored in preferences, then a deep
 * link in the intent data, then the intent extras. Only after that does it push the map fragment
 * and the ongoing-activities preview fragment, so the lateinit fields are set only from that point
 * on. It also watches the user's subscriptions to offer a store-page dialog and toggles the
 * preview container from the presenter's activities LiveData. onActivityResult sends returned
 * results to the map fragment, a rental details sheet or a station redirect.
 */
package com.ixrotec.autopartage.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.sharedpreferences.PreferencesManager
import com.ixrotec.autopartage.data.manager.ActivityDataManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.activities.details.rental.RentalDetailsFragment
import com.ixrotec.autopartage.ui.activities.preview.ActivitiesOnGoingPreviewFragment
import com.ixrotec.autopartage.ui.activities.rental.StartRentalActivity
import com.ixrotec.autopartage.ui.base.BaseActivity
import com.ixrotec.autopartage.ui.base.map.BaseMapFragment
import com.ixrotec.autopartage.ui.map.MapMainFragment
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchWrapper
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.appnavigation.deeplink.DeepLinkHelper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class MainActivity : BaseActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    /**
     * Casts the presenter built by initPresenter to MainPresenter on first access, which relies on
     * initPresenter returning that concrete type, otherwise the cast throws.
     */
    private val viewModel by lazy { presenter as MainPresenter }

    override fun initPresenter(): MainContract.Presenter = MainPresenter()

    /**
     * Set in onCreate by pushFragment; every method here that delegates to it throws
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var mapMainFragment: MapMainFragment
    private lateinit var activitiesOnGoingPreviewFragment: ActivitiesOnGoingPreviewFragment

    fun hideStationDetails() {
        mapMainFragment.unselectAndHideStationDetails()
    }

    fun refreshAvailabilities() {
        mapMainFragment.refreshAvailabilities()
    }

    /**
     * Asks the preview fragment itself, not the container whose visibility the LiveData observer
     * in onCreate sets.
     */
    fun isActivitiesOnGoingPreviewVisible() = activitiesOnGoingPreviewFragment.isViewVisible()

    /**
     * Redirects to the screen named in the redirection data
     * @param extras Extra bundle sent to the account screen
     * @param redirectionData navigation data to use instead of extras, if any
     */
    override fun execRedirection(extras: Bundle, redirectionData: Bundle?): Boolean {
        // Explicit redirection data takes precedence; when redirectionData is null the target is
        // read from the extras.
        val acceptedRedirection = redirectionData ?: extras
        // Every mapped screen key runs this same lambda, which opens the account screen with the
        // original extras rather than with acceptedRedirection.
        val navFinder: () -> Unit = { redirectToMyAccount(extras) }
        // Returns whatever NavigationHelper.redirect reports for "ACTIVITY_MAIN" with this table;
        // the trailing lambda, when invoked, consumes the deep-link bundle of the activity's
        // intent.
        return NavigationHelper.redirect(
                acceptedRedirection,
                "ACTIVITY_MAIN",
                hashMapOf(
                        "SCREEN_ACC_INFO" to navFinder,
                        "SCREEN_ACC_SUBS" to navFinder,
                        "SCREEN_ACC_CHANGE_PIN" to navFinder,
                        "SCREEN_ACC_HISTORY_RESERVATIONS" to navFinder,
                        "SCREEN_ACC_HISTORY_RENTALS" to navFinder,
                        "SCREEN_ACC_HISTORY_CHARGES" to navFinder,
                        "SCREEN_ACC_BILLS" to navFinder,
                        "SCREEN_ACC_NOTIF" to navFinder,
                        "SCREEN_ACC_TICKETS" to navFinder,
                        "SCREEN_ACC_VOUCHERS" to navFinder,
                        "SCREEN_INFO_HELP" to navFinder,
                        "SCREEN_INFO_CONTACT" to navFinder,
                        "SCREEN_INFO_FAQ" to navFinder,
                        "SCREEN_INFO_PRESENTATION" to navFinder,
                        "SCREEN_INFO_HOW_DOES_IT_WORK" to navFinder,
                        "SCREEN_OFFERS" to navFinder
                )) { NavigationHelper.consumeDeepLinkBundle(intent) }
    }

    /**
     * Function to check if redirection data is available in SharedPreferences
     * and redirect with it.
     */
    private fun tryTranslateRedirectionFromPrefs(): Boolean {
        // Only the two second-step keys are handled, each forwarding the bundle supplied by
        // redirectFromPrefs to the account screen; a true result stops onCreate and onNewIntent
        // from trying a deep link.
        return NavigationHelper.redirectFromPrefs(
                "ACTIVITY_MAIN",
                hashMapOf(
                        "SCREEN_ACC_RESET_PASSWORD_STEP_TWO" to { bundle: Bundle -> redirectToMyAccount(bundle) },
                        "SCREEN_ACC_ACTIVATION_STEP_TWO" to { bundle: Bundle -> redirectToMyAccount(bundle) }
                )
        )
    }

    /**
     * Both arguments default to null; onActivityResult passes only a serial number taken from the
     * returned extras.
     */
    fun goToStationOrAddress(stationSerialNumber: String? = null, address: Favorite.Address? = null) {
        mapMainFragment.goToStationOrAddress(stationSerialNumber, address)
    }

    /**
     * redirect to account activity
     * @param bundle an optional Bundle that is sent to the new activity. If null, an empty Bundle is sent
     */
    fun redirectToMyAccount(bundle: Bundle? = null) {
        // Both branches start the same activity with the same request code; a null bundle just
        // becomes an empty Bundle, so the account screen always receives extras.
        if (bundle != null) {
            // REQUEST_CODE_NAV is what onActivityResult checks before handing the returned extras
            // to the map fragment.
            startActivityForResult(OverrideChecker.createIntent(this, MyAccActivity::class.java).apply { putExtras(bundle) }, NavigationHelper.REQUEST_CODE_NAV)
        } else {
            startActivityForResult(OverrideChecker.createIntent(this, MyAccActivity::class.java).apply { putExtras(Bundle()) }, NavigationHelper.REQUEST_CODE_NAV)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Checks stop at the first true one, so a stored preference redirection skips the deep
        // link, and when neither matches nothing further happens here.
        when {
            tryTranslateRedirectionFromPrefs() -> Timber.i("[Navigation][Preferences] onNewIntent MainActivity")
            DeepLinkHelper.startDeepLink(this, this, intent?.data) -> {
                Timber.i("[Navigation][DeepLink] onNewIntent MainActivity")
                // Reads extras from this.intent rather than from the intent parameter.
                mapMainFragment.tryRedirection(this.intent.extras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Same precedence as onNewIntent, except that here a final fallback exists.
        when {
            tryTranslateRedirectionFromPrefs() -> Timber.i("[Navigation][Preferences] Redirect by data in preferences in onCreate MainActivity")
            DeepLinkHelper.startDeepLink(this, this, intent.data) -> Timber.i("[Navigation][DeepLink] Redirect with deeplink in onCreate MainActivity")
            // A link opened from elsewhere in the app comes in the extras: its account screens open My account
            else -> tryRedirection(intent.extras)
        }

        // The map fragment gets the deep-link bundle from the launch extras, or from the saved
        // state when the intent has no extras, and is pushed under the tag TAG_NAV_MAIN.
        mapMainFragment = pushFragment({
            MapMainFragment.newInstance(NavigationHelper.getDeepLinkBundle(intent.extras ?: savedInstanceState))
        }, "TAG_NAV_MAIN") as MapMainFragment

        // Placed in its own container, fragment_container_reservation_preview, which the LiveData
        // observer below shows or hides.
        activitiesOnGoingPreviewFragment = pushFragment({ ActivitiesOnGoingPreviewFragment() },
                "TAG_NAV_RESERVATION_PREVIEW", R.id.fragment_container_reservation_preview) as ActivitiesOnGoingPreviewFragment

        // Skipped once the user has ticked the dialog's "don't ask again" box, which stores true
        // in statusDialog.
        if (!PreferencesManager.getInstance().statusDialog)
            disposeOnPause(UserDataManager.userWithSubs
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = Timber::e, onNext = {
                        if (!ConfigDataManager.isFeatureEnabled("charging_service")) {
                            // Example: a lone VALID car-sharing subscription leaves an empty list
                            // and no dialog, while adding a SUSPENDED subscription of another kind
                            // shows it; each emission with a match shows the dialog again.
                            it.subscriptions.filterNot { it.offerKind == BaseSubscription.OfferKind.CAR_SHARING }
                                    .filter {
                                        //displaying dialog for valid and suspended kind subscription
                                        it.status == BaseSubscription.Status.VALID
                                                || it.status == BaseSubscription.Status.SUSPENDED
                                    }.let {
                                        if (it.isNotEmpty()) {
                                            displayDialogDownloadNewApp()
                                        }
                                    }
                        }
                    }))

        if (!ConfigDataManager.isFeatureEnabled("charging_service")) {
            Completable.fromAction {
            }.subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) })
        }

        // Observed with the activity as lifecycle owner, so updates arrive only while it is at
        // least started.
        viewModel.activitiesLiveData.observe(this, Observer {
            // A null end date counts as ongoing; a rental entry whose rental is null also yields
            // null here and counts too.
            val ongoingRental = it.rentals?.find { it.rental?.endDate == null }
            val ongoingCharge = it.charges?.find { it.endDate == null }
            // The "!= true" checks treat a null list like a list with no pending item; the
            // container is hidden only when there is no pending reservation, no pending
            // pre-reservation, no ongoing rental and no ongoing charge, and any one of them shows
            // it.
            if (it.reservations?.any { it.reservation?.status == Reservation.Status.PENDING } != true &&
                    it.preReservations?.any { it.preReservation?.status == Reservation.Status.PENDING } != true &&
                    ongoingRental == null && ongoingCharge == null)
                findViewById<FrameLayout>(R.id.fragment_container_reservation_preview).visibility = View.GONE
            else
                findViewById<FrameLayout>(R.id.fragment_container_reservation_preview).visibility = View.VISIBLE
        })
    }

    /**
     * Builds and shows a new dialog on each call; the checkbox writes statusDialog as soon as it
     * changes, so unticking it sets the flag back to false.
     */
    private fun displayDialogDownloadNewApp() {
        MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(R.string.dialog_message)
                .canceledOnTouchOutside(false)
                .negativeText(R.string.cancel)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .positiveText(R.string.dialog_ok)
                .checkBoxPrompt(resources.getString(R.string.dialog_dont_ask_again), false) { _, isChecked ->
                    PreferencesManager.getInstance().statusDialog = isChecked
                }
                .onPositive { dialog, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        // The URI comes from a string resource, and setPackage limits the view
                        // intent to that one package.
                        data = Uri.parse(resources.getString(R.string.uri_blue_charge_apps))
                        setPackage("com.android.vending")
                    })
                    dialog.hide()
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
    }

    override fun onStart() {
        super.onStart()
        // Turned off on both start and resume, so a return from a paused state that skips onStart
        // also re-enables it.
        PushNotifBatchWrapper.setDoNotDisturb(false, this)
    }

    override fun onResume() {
        super.onResume()
        PushNotifBatchWrapper.setDoNotDisturb(false, this)
    }

    /**
     * Order of handling: location request, start-rental result, then the returned extras; only
     * cases none of them handles reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_CODE_MY_LOCATION_PROVIDER goes straight to the map fragment, and its extras are
        // not inspected here.
        if (requestCode == BaseMapFragment.REQUEST_CODE_MY_LOCATION_PROVIDER) {
            mapMainFragment.onActivityResult(requestCode, resultCode, data)
            return
        } else if (requestCode == StartRentalActivity.REQUEST_CODE_START_RENTAL) {
            // After a successful REQUEST_CODE_START_RENTAL, activities are reloaded and the rental
            // details sheet is shown before the map fragment is notified.
            if (resultCode == Activity.RESULT_OK) {
                // The remote reload is not awaited; the sheet is shown at once and the
                // subscription is disposed on destroy.
                disposeOnDestroy(ActivityDataManager.loadActivityFromRemote().subscribeBy(onError = Timber::e))
                RentalDetailsFragment.newInstance("ACTIVITY_TYPE_RENTAL")
                        .show(supportFragmentManager, "rentalDetails")
                mapMainFragment.onActivityResult(requestCode, resultCode, data)
                return
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mapMainFragment.onActivityResult(requestCode, resultCode, data)
                return
            }
        }

        val extras = data?.extras
        if (extras != null) {
            // A redirect argument is treated as a station serial number and is acted on whatever
            // the request code, before any REQUEST_CODE_NAV handling; start-rental results other
            // than OK or CANCELED also reach this check.
            val redirectArg = extras.getString("EXTRAS_KEY_REDIRECT_ARG")
            if (redirectArg != null) {
                goToStationOrAddress(redirectArg)
                return
            }
            // When the map fragment does not handle the extras, or there are no extras, the result
            // falls through to super.
            if (requestCode == NavigationHelper.REQUEST_CODE_NAV && mapMainFragment.execRedirection(extras)) return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
