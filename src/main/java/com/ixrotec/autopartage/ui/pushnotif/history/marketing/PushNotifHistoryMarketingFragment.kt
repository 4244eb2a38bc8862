/*
 * Shows the marketing push-notification history tab by pulling the user's inbox through the Batch
 * SDK. fetchNotifications waits for a user value from the presenter through observeOnce. If the
 * marketing id or Batch hash is missing, it asks the presenter to load the user. Otherwise it
 * builds an inbox fetcher, turns the fetched notifications into PushNotifMarketingModel items and
 * stores them through PushNotifManager. The inboxFetcher field is shared with the click
 * subscription set up in onViewCreated, which finds a clicked title among the fetched
 * notifications and shows that notification's landing message.
 */
package com.ixrotec.autopartage.ui.pushnotif.history.marketing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.batch.android.BatchInboxFetcher
import com.batch.android.BatchInboxNotificationContent
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerFragment
import com.ixrotec.autopartage.ui.pushnotif.history.PushNotifHistoryAdapter
import com.ixrotec.autopartage.utils.kotlinextension.observeOnce
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

// region PushNotifHistoryMarketingFragment
class PushNotifHistoryMarketingFragment :
    BasePushNotifHistoryPagerFragment<PushNotifMarketingModel, PushNotifHistoryMarketingContract.View, PushNotifHistoryMarketingContract.Presenter>(),
    PushNotifHistoryMarketingContract.View {

    // region Properties
    override fun initPresenter(): PushNotifHistoryMarketingContract.Presenter =
        PushNotifHistoryMarketingPresenter()

    /**
     * The presenter is cast to its concrete class to reach user and fetchUserInformation. The cast
     * holds because initPresenter returns that class.
     */
    private val viewModel: PushNotifHistoryMarketingPresenter by lazy {
        presenter as PushNotifHistoryMarketingPresenter
    }

    /**
     * Stays null until a user with both identifiers is seen while a context is attached. It is
     * replaced on each successful build.
     */
    private var inboxFetcher: BatchInboxFetcher? = null

    // endregion

    // region Business logic
    override fun fetchNotifications(fetchedUserOnce: Boolean, silent: Boolean) {
        viewModel.user.observeOnce(this, Observer {
            Timber.d("[Push][History] Fetched once? [$fetchedUserOnce] | marketing_id [${it.userInfo?.marketingId}] | batchcom_customer_hash [${if (it.userInfo?.batchHash.isNullOrEmpty()) "" else "***"}]")

            // If the needed identifiers aren't present, fetch the user information first
            if (it.userInfo?.marketingId.isNullOrEmpty() || it.userInfo?.batchHash.isNullOrEmpty()) {
                // The user is requested only if it has not been fetched already. When
                // fetchedUserOnce is true and the identifiers are still missing, the refresh just
                // ends instead of requesting again.
                if (!fetchedUserOnce)
                    viewModel.fetchUserInformation(silent)
                else
                    setRefreshing(false)
                return@Observer
            }

            initBatchFetcher(it)
            // initBatchFetcher keeps the old value when it cannot build a new fetcher, so a
            // fetcher from an earlier run may be reused here. Null means none was ever built.
            val fetcher = inboxFetcher ?: run {
                setRefreshing(false)
                return@Observer
            }
            fetcher.fetchNewNotifications(object :
                BatchInboxFetcher.OnNewNotificationsFetchedListener {
                override fun onFetchSuccess(
                    notifications: List<BatchInboxNotificationContent>,
                    fromCache: Boolean,
                    complete: Boolean
                ) {
                    Timber.d("[Push][History] onFetchSuccess")

                    // Each Batch item maps to one model, in the same order. An empty fetch still
                    // replaces the stored history with an empty list.
                    val listNotifs: MutableList<PushNotifMarketingModel> = mutableListOf()
                    notifications.forEach { batchInboxNotificationContent ->
                        Timber.d("[Push][History] batchInboxNotificationContent}")
                        listNotifs.add(PushNotifMarketingModel(batchInboxNotificationContent))
                    }
                    PushNotifManager.updatePushNotifMarketingHistory(ArrayList(listNotifs))

                    // The callback can arrive after the view is destroyed. The history is stored
                    // either way, but the UI is updated only while a view exists.
                    if (view != null)
                        onFetchSuccess()
                }

                override fun onFetchFailure(error: String) {
                    Timber.d("[Push][History] onFetchFailure: $error")
                    // On failure the refreshing state ends, and the previously stored history is
                    // left as it was.
                    setRefreshing(false)
                }
            })
        })
    }

    override fun isNotifChanAvailable(context: Context): Boolean =
        PushNotifHelper.isNotifChanAvailableMarketing(context)

    override fun startActivityChanNotifSettings(fragment: Fragment, context: Context) =
        PushNotifHelper.startActivityChannelNotifSettingsMarketing(fragment, context)

    override val noNotificationText: String
        get() = getString(R.string.notif_no_marketing)

    override fun isNotifInAppEnabled(): Boolean = PushNotifManager.isPushNotifMarketingEnabled()

    /**
     * HTML text with a bold heading, then a line break before the marketing-specific sentence.
     */
    override val enableNotifText: String get() =
        "<b>${getString(R.string.notif_are_disabled)}</b>" +
                "<br />${getString(R.string.notif_are_disabled_marketing)}"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (recyclerViewHelper.adapter as PushNotifHistoryAdapter).run {
            // The subscription is disposed with the view. Clicks carry only a title, so the first
            // fetched notification with that title is used. Clicks are ignored when no fetcher
            // exists, when no title matches or when there is no landing message.
            disposeOnDestroyView(
                marketingItemClickedRelay
                    .subscribeBy(onNext = { notifTitle ->
                        // Show the landing message of the clicked notification, if any
                        inboxFetcher?.fetchedNotifications
                            ?.find { it.title == notifTitle }?.let { notif ->
                                notif.pushPayload.landingMessage?.let {
                                    Batch.Messaging.show(context!!, it)
                                }
                            }
                    })
            )
        }
    }
    // endregion

    // region Private Methods
    private fun initBatchFetcher(user: User) {
        Timber.d("[Push][History] Inbox: User mode")
        // Without userInfo or a Batch hash, no new fetcher is built and the previous one is kept.
        user.userInfo?.let {
            if (it.batchHash.isNullOrEmpty()) {
                return@let
            }
            // When the fragment is detached, context is null and the fetcher is not rebuilt.
            context?.let { context ->
                inboxFetcher = Batch.Inbox.getFetcher(
                    context,
                    it.marketingId,
                    it.batchHash
                )
            }
        }
    }
    // endregion
}

// endregion
