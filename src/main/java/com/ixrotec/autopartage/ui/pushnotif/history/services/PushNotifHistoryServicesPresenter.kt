package com.ixrotec.autopartage.ui.pushnotif.history.services

import com.ixrotec.autopartage.data.local.model.PushNotifServicesModel
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

class PushNotifHistoryServicesPresenter : PushNotifHistoryServicesContract.Presenter() {

    /**
     * The stored notifications as rows; sentAt in the back end's form, which the month filter parses.
     */
    override fun observePush(): Flowable<List<PushNotifServicesModel>> =
            PushNotifManager.getPushNotifHistoryServices().map { notifs ->
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                notifs.map { PushNotifServicesModel(it.title, it.body, it.payloadString, format.format(it.sentDate)) }
            }

    override fun setPushNotifToServer(notificationsEnabled: Boolean): Single<Response<Void>>? =
            PushNotifManager.setPushNotifServices(notificationsEnabled)

    /**
     * The fetched history lands in the database, which observePush reads; firstLoad keeps errors
     * silent, as on each return to the screen.
     */
    override fun fetchNotif(firstLoad: Boolean) {
        PushNotifManager.fetchPushNotifHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { view()?.onFetchSuccess() },
                        onError = {
                            it.printStackTrace()
                            if (!firstLoad) view()?.displayError(ErrorManager.getRequestError(it))
                        })
    }
}
