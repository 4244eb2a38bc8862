/*
 * Shows a history list of push notifications with pull-to-refresh, along with a banner that
 * explains why notifications are blocked. The banner has a button that opens the matching settings
 * screen. Subclasses supply the texts, the in-app and channel checks, and the channel settings
 * launcher. The presenter supplies the list through pushNotifElements and reports fetch and sync
 * results back through the View callbacks. On each resume, the banner is re-evaluated and a fetch
 * is started, so returning from a settings screen refreshes both. The previousNotifSettings flag
 * connects leaving for system settings with re-syncing the server registration on return.
 */
package com.ixrotec.autopartage.ui.pushnotif.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.settings.PushNotifSettingsActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.kotlinextension.toSpanned
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

abstract class BasePushNotifHistoryPagerFragment<T: PushNotifModel,
        V: BasePushNotifHistoryPagerContract.View,
        P: BasePushNotifHistoryPagerContract.Presenter<T, V>> : BaseFragment<V, P>(),
        BasePushNotifHistoryPagerContract.View {

    /**
     * Assigned in onViewCreated, so updateView must not run before then or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
    abstract val noNotificationText: String
    abstract val enableNotifText: String

    // Cleared when the user is sent to the system settings, so settings are re-synced on return
    private var previousNotifSettings = true

    /**
     * Checks conditions in priority order and shows the banner for the first one that blocks
     * notifications: device-wide off, then channel unavailable, then in-app off. If none applies,
     * the banner is hidden.
     */
    private fun updateViewPermissions() {
        // Does nothing when the fragment has no context.
        context?.let { ctx ->
            val areNotifEnabledOnDevice = PushNotifHelper.areNotifEnabledOnDevice(ctx)

            val areNotifChanAvailable = isNotifChanAvailable(ctx)

            // The flag is false only after a banner button sent the user to system settings. The
            // first pass after returning resets it and registers with the server only if both
            // device and channel now allow notifications. For example, returning with device on
            // but channel still off resets the flag without syncing.
            if (!previousNotifSettings) {
                previousNotifSettings = true
                if (areNotifEnabledOnDevice && areNotifChanAvailable) {
                    presenter.syncSettingsToServer(true)
                }
            }

            if (!areNotifEnabledOnDevice) {
                requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.VISIBLE
                val notifDisabledTextHeader = "<b>" + getString(R.string.notif_are_disabled) + "</b>"
                val notifDisabledText = getString(R.string.notif_are_disabled_device,
                        getString(R.string.app_name))

                val disabledText = notifDisabledTextHeader + "<br />" + notifDisabledText
                requireView().findViewById<TextView>(R.id.text_notif_perm).text = disabledText.toSpanned()
                requireView().findViewById<TextView>(R.id.button_notif_perm_ok).setOnClickListener {
                    // Cleared before leaving, so the onResume that follows the return triggers the
                    // re-sync check above.
                    previousNotifSettings = false
                    PushNotifHelper.startActivityNotifSettings(this, ctx)
                }
            } else if (!areNotifChanAvailable) {
                // Uses the same text as the device branch; only the settings screen opened by the
                // button differs.
                requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.VISIBLE
                val notifDisabledTextHeader = "<b>" + getString(R.string.notif_are_disabled) + "</b>"
                val notifDisabledText = getString(R.string.notif_are_disabled_device,
                        getString(R.string.app_name))

                val disabledText = notifDisabledTextHeader + "<br />" + notifDisabledText
                requireView().findViewById<TextView>(R.id.text_notif_perm).text = disabledText.toSpanned()
                requireView().findViewById<TextView>(R.id.button_notif_perm_ok).setOnClickListener {
                    previousNotifSettings = false
                    startActivityChanNotifSettings(this, ctx)
                }
            }
            else if (!isNotifInAppEnabled()) {
                requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_notif_perm).text = enableNotifText.toSpanned()
                requireView().findViewById<TextView>(R.id.button_notif_perm_ok).setOnClickListener {
                    val intent = OverrideChecker.createIntent(ctx,
                            PushNotifSettingsActivity::class.java)
                    intent.putExtras(Bundle())
                    ctx.startActivity(intent)
                }
            } else {
                requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.GONE
            }
        }
    }

    /**
     * Stops the refresh spinner so that a failed fetch does not leave it spinning.
     */
    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_content).isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_push_notif_history_pager, container, false)
    }

    override fun onFetchSuccess() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_content).isRefreshing = false
    }

    /**
     * The banner is evaluated before the fetch, and both run on every resume, including returns
     * from any settings screen.
     */
    override fun onResume() {
        super.onResume()
        updateViewPermissions()
        presenter.fetchNotif(true)
    }

    /**
     * A successful sync hides the banner without re-checking device or channel state.
     */
    override fun onSyncSettingsToServerSuccess() {
        requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.GONE
    }

    /**
     * The banner text is not set here, so it keeps whatever updateViewPermissions last wrote. Only
     * visibility and the button target change.
     */
    override fun onSyncSettingsToServerFailed() {
        if (!isNotifInAppEnabled()) {
            requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.button_notif_perm_ok).setOnClickListener {
                context?.let {ctx ->
                    val intent = OverrideChecker.createIntent(ctx,
                            PushNotifSettingsActivity::class.java)
                    intent.putExtras(Bundle())
                    ctx.startActivity(intent)
                }
            }
        } else {
            requireView().findViewById<View>(R.id.container_notif_perm).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is created for every view creation, and updateView later reads it back
        // through recyclerViewHelper.
        val notifHistoryAdapter = PushNotifHistoryAdapter()
        val notifRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview_notif)
        recyclerViewHelper = RecyclerViewHelper(notifRecyclerView, notifHistoryAdapter)

        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_content)
        // A manual pull fetches with silently set to false. onFetchSuccess or displayError stops
        // the spinner afterwards.
        swipeRefresh.setOnRefreshListener {
            presenter.fetchNotif(false)
        }

        requireView().findViewById<TextView>(R.id.text_notif_empty).text = noNotificationText

        // Observed with the view's lifecycle owner, so updates can arrive whenever the
        // view is started.
        presenter.pushNotifElements.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole displayed list.
            updateView(it)
        })
    }

    /**
     * Unlike the other methods, this one checks for a view first, so it is a no-op when no view
     * exists instead of throwing.
     */
    fun setRefreshing(refresh: Boolean) {
        view?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_content).isRefreshing = refresh
        }
    }

    /**
     * An empty list shows the empty text and hides the list. Three items show the list and hide
     * the text. In both cases the adapter receives a fresh ArrayList copy.
     */
    fun updateView(pushNotifElements: List<T>) {
        setRefreshing(false)
        if (pushNotifElements.isEmpty()) {
            requireView().findViewById<TextView>(R.id.text_notif_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerview_notif).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.text_notif_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerview_notif).visibility = View.VISIBLE
        }
        // The cast depends on the adapter created in onViewCreated.
        val notifHistoryAdapter = recyclerViewHelper.adapter as PushNotifHistoryAdapter
        notifHistoryAdapter.updateList(ArrayList(pushNotifElements))
    }

    /**
     * Queried both when building the banner and after a failed sync.
     */
    abstract fun isNotifInAppEnabled(): Boolean

    /**
     * Consulted only when notifications are enabled on the device.
     */
    abstract fun isNotifChanAvailable(context: Context): Boolean

    /**
     * Launched from the channel banner after previousNotifSettings is cleared, so the return
     * triggers a re-sync check.
     */
    abstract fun startActivityChanNotifSettings(fragment: Fragment, context: Context)


}
