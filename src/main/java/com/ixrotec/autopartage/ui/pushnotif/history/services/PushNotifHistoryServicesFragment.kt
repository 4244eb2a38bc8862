/*
 * Shows the services tab of the push notification history by giving the shared pager base class
 * its services-specific hooks: two texts, the in-app and channel enablement checks, the channel
 * settings screen and a new presenter. The base class drives the list itself. Once the view
 * exists, the fragment listens to service item clicks coming from the list adapter and opens the
 * deep link each click carries.
 */
package com.ixrotec.autopartage.ui.pushnotif.history.services

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.model.PushNotifServicesModel
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.ui.pushnotif.PushNotifHelper
import com.ixrotec.autopartage.ui.pushnotif.history.BasePushNotifHistoryPagerFragment
import com.ixrotec.autopartage.ui.pushnotif.history.PushNotifHistoryAdapter
import com.ixrotec.autopartage.utils.appnavigation.deeplink.DeepLinkHelper

import io.reactivex.rxkotlin.subscribeBy

class PushNotifHistoryServicesFragment :
        BasePushNotifHistoryPagerFragment<
                PushNotifServicesModel,
                PushNotifHistoryServicesContract.View,
                PushNotifHistoryServicesContract.Presenter
                >(), PushNotifHistoryServicesContract.View {

    private val viewModel: PushNotifHistoryServicesPresenter by lazy {
        presenter as PushNotifHistoryServicesPresenter
    }

    // Each call returns a new PushNotifHistoryServicesPresenter instance.
    override fun initPresenter(): PushNotifHistoryServicesContract.Presenter {
        return PushNotifHistoryServicesPresenter()
    }

    // Built as HTML markup: the generic disabled notice in bold, then a line break, then the
    // services-specific explanation.
    override val enableNotifText: String get() {
        return StringBuilder()
                .append("<b>")
                .append(getString(R.string.notif_are_disabled))
                .append("</b><br />")
                .append(getString(R.string.notif_are_disabled_services))
                .toString()
    }

    override fun isNotifInAppEnabled(): Boolean {
        return PushNotifManager.isPushNotifServicesEnabled()
    }

    override fun isNotifChanAvailable(context: Context): Boolean {
        return PushNotifHelper.isNotifChanAvailableService(context)
    }

    override fun startActivityChanNotifSettings(fragment: Fragment, context: Context) {
        PushNotifHelper.startActivityChannelNotifSettingsService(fragment, context)
    }

    override val noNotificationText: String get() {
        return getString(R.string.notif_no_services)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscription goes through disposeOnDestroyView, which ties it to the view's
        // lifetime. The cast throws if the adapter is any other type. Clicks that arrive while the
        // fragment has no context are dropped.
        disposeOnDestroyView(
                (recyclerViewHelper.adapter as PushNotifHistoryAdapter).servicesItemClickedRelay
                        .subscribeBy { deepLink ->
                            context?.also { context ->
                                DeepLinkHelper.startDeepLink(
                                        context,
                                        null,
                                        Uri.parse(deepLink))
                            }
                        }
        )
    }
}
