/*
 * Base for the app's activities: it builds a presenter in onCreate and hands it the activity as
 * its view, forwards lifecycle events to the Batch SDK, and keeps three disposable bags that are
 * cleared in onPause, onStop and onDestroy. While resumed, it subscribes to the presenter's
 * end-of-rental and end-of-charge streams and shows a RentIndicEndFragment dialog when told to.
 * Back presses go first to visible BaseFragment children. Navigation results that come back with
 * REQUEST_CODE_NAV are run through execRedirection, which subclasses override to route the user.
 */
package com.ixrotec.autopartage.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleRegistry
import com.batch.android.Batch
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.activities.details.rental.end.RentIndicEndFragment
import com.ixrotec.autopartage.ui.base.delegate.BaseActivityDelegate
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import timber.log.Timber

/**
 * V is the view contract and P the presenter bound to it; the activity passes itself as V, so a
 * subclass is expected to implement V.
 */
abstract class BaseActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>>
    : BaseActivityDelegate(), ActivityContract.View {

    companion object {
        /**
         * Separate tags let the rental and charge dialogs be looked up and checked on their own,
         * so one being shown does not block the other.
         */
        private const val TAG_NAV_END_OF_RENTAL = "TAG_NAV_END_OF_RENTAL"
        private const val TAG_NAV_END_OF_CHARGE = "TAG_NAV_END_OF_CHARGE"
    }

    /**
     * Page name reported to Batch on each resume; it is null by default, so nothing is tracked
     * unless a subclass overrides it.
     */
    open val batchTrackPage: String? = null

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: P

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * List of observables to dispose during onPause state
     */
    private val disposableToDestroyDuringOnPause = CompositeDisposable()
    /**
     * List of observables to dispose during onStop state
     */
    private val disposableToDestroyDuringOnStop = CompositeDisposable()
    /**
     * List of observables to dispose during onDestroy state
     */
    private val disposableToDestroyDuringOnDestroy = CompositeDisposable()

    /**
     * Return a instance of your presenter
     */
    abstract fun initPresenter(): P

    //------------------------------------------------------------------------------------------------------------------
    // BACK EVENTS
    //------------------------------------------------------------------------------------------------------------------

    fun onBackPressedForced() {
        // Skips the fragment check in onBackPressed and goes straight to the platform back
        // handling.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Fragments are asked in the fragment manager's order, and the first visible BaseFragment
        // that returns true consumes the press; hidden fragments and other types are skipped, and
        // if none consumes it the default back handling runs.
        for (frag in supportFragmentManager.fragments) {
            if (frag is BaseFragment<*, *> && frag.isVisible) {
                if (frag.onBackPressed()) return
            }
        }
        super.onBackPressed()
    }

    //------------------------------------------------------------------------------------------------------------------
    // LIFECYCLE
    //------------------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate, so the presenter attaches to a lifecycle that already
        // exists.
        presenter = initPresenter()
        presenter.attachView(this as V, lifecycle)
    }

    /** The screens write their own title in the toolbar (toolbar_title): the action bar shows none. */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets Batch read notification data from intents that are delivered to an already running
        // activity.
        Batch.onNewIntent(this, intent)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, with the activity as owner.
        ErrorManager.ErrorGlobal.observe(this)

        batchTrackPage?.let {
            PushNotifBatchTrack.visitedPage(it)
        }

        // Both subscriptions go in the onPause bag, so they live only while the activity is
        // resumed: onPause clears them and the next onResume subscribes again, which keeps at most
        // one subscription of each.
        disposeOnPause(presenter.observeEndOfRental())
        disposeOnPause(presenter.observeEndOfCharge())
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but leaves the bag usable, unlike dispose(),
        // so the adds made in the next onResume still take effect.
        disposableToDestroyDuringOnPause.clear()
    }

    override fun onStop() {
        super.onStop()
        disposableToDestroyDuringOnStop.clear()
        // Batch is told of start, stop and destroy in the matching callbacks, each after the super
        // call.
        Batch.onStop(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposableToDestroyDuringOnDestroy.clear()
        Batch.onDestroy(this)
    }

    override fun onStart() {
        super.onStart()
        Batch.onStart(this)
    }

    //------------------------------------------------------------------------------------------------------------------
    // ERROR
    //------------------------------------------------------------------------------------------------------------------

    override fun displayError(requestError: RequestError) {
        ErrorManager.displayError(this, requestError)
    }

    override fun displayErrorDetailed(throwable: Throwable, requestError: RequestError) {

        // The message starts from the RequestError's text. For an HTTP failure, the Retrofit
        // response and then its raw error body follow, each on a new line. If response() is null,
        // both appended parts read "null".
        var errorMessage = requestError.toString()
        if (throwable is HttpException) {
            errorMessage += "\n${throwable.response()}"
                errorMessage += "\n${throwable.response()?.errorBody()?.string()}"
        }
        ErrorManager.displayErrorToast(this, errorMessage)
    }

    //------------------------------------------------------------------------------------------------------------------
    // DISPOSABLE
    //------------------------------------------------------------------------------------------------------------------

    fun disposeOnPause(disposable: Disposable) {
        // Bags are cleared rather than disposed, so each phase can take new disposables again
        // after its callback has run.
        disposableToDestroyDuringOnPause.add(disposable)
    }

    fun disposeOnStop(disposable: Disposable) {
        disposableToDestroyDuringOnStop.add(disposable)
    }

    fun disposeOnDestroy(disposable: Disposable) {
        disposableToDestroyDuringOnDestroy.add(disposable)
    }

    /**
     * Member extensions: they resolve only inside this class and its subclasses.
     */
    fun View.gone() {
        visibility = View.GONE
    }

    fun View.visible() {
        visibility = View.VISIBLE
    }

    //------------------------------------------------------------------------------------------------------------------
    // END OF RENTAL / END OF CHARGE
    //------------------------------------------------------------------------------------------------------------------

    override fun displayEndOfChargeDialog() {
        // instantiateFragment is given the charge tag and a lambda that builds a charge-type
        // RentIndicEndFragment; its result is cast with as, so a fragment of another type under
        // that tag would throw ClassCastException.
        val fragment = instantiateFragment(
            fragmentLambda = { RentIndicEndFragment.newInstance("ACTIVITY_TYPE_CHARGE") },
            tag = TAG_NAV_END_OF_CHARGE
        ) as RentIndicEndFragment

        // An already added fragment is not shown a second time: it is added at once, before the next end is told.
        if (!fragment.isAdded) {
            fragment.showNow(supportFragmentManager, TAG_NAV_END_OF_CHARGE)
        }
    }

    override fun displayEndOfRentalDialog() {
        // Same steps as the charge dialog, with the rental type and the rental tag.
        val fragment = instantiateFragment(
            fragmentLambda = { RentIndicEndFragment.newInstance("ACTIVITY_TYPE_RENTAL") },
            tag = TAG_NAV_END_OF_RENTAL
        ) as RentIndicEndFragment

        if (!fragment.isAdded) {
            fragment.showNow(supportFragmentManager, TAG_NAV_END_OF_RENTAL)
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // ROUTER / NAVIGATOR
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Redirect to another screen
     *
     * @return true if the redirection is done, false else
     */
    open fun execRedirection(extras: Bundle, internalDeepLinkBundle: Bundle? = null): Boolean {
        // The default does nothing, so onActivityResult treats every result as unrouted unless a
        // subclass overrides this.
        return false
    }

    fun tryRedirection(bundle: Bundle?) {
        // A null bundle does nothing. When NavigationHelper finds a deep-link bundle, both bundles
        // are passed; otherwise only the extras are. The Boolean result is dropped here.
        bundle?.let { nonNullBundle ->
            NavigationHelper.getDeepLinkBundle(bundle)?.let { deepLinkBundle ->
                Timber.d("[DeepLink] DeepLink bundle: $deepLinkBundle")
                execRedirection(nonNullBundle, deepLinkBundle)
            } ?: run {
                execRedirection(nonNullBundle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_CODE_NAV with non-null data is handled here. If the extras lead to no
        // redirection and the result is OK, the result is passed up to the caller and this
        // activity finishes.
        if (requestCode == NavigationHelper.REQUEST_CODE_NAV
            && data != null
        ) {
            // With null extras no redirection is tried, and only the super call runs.
            data.extras?.let { nonNullBundle ->
                if (!execRedirection(nonNullBundle)) {
                    // A non-OK result that leads to no redirection leaves this activity open and
                    // sets no result.
                    if (resultCode == RESULT_OK) { // This activity was waiting for a result we just purpose to pass it to parent.
                        setResult(resultCode, data)
                        finish()
                    }
                }
            }
        }

        // The super call runs in every case, even after finish().
        super.onActivityResult(requestCode, resultCode, data)
    }
}
