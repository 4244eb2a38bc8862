/*
 * Presenter of the marketing tab. user follows the signed-in user on a background thread, and
 * observePush maps stored marketing notifications into rows with the sent date turned into text.
 * fetchNotif asks the view to fetch with fetchedUserOnce false; fetchUserInformation refreshes the
 * user and asks again with true, so the view can tell the second round from the first.
 */
package com.ixrotec.autopartage.ui.pushnotif.history.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.MarketingNotification
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

class PushNotifHistoryMarketingPresenter : PushNotifHistoryMarketingContract.Presenter() {

    /**
     * The signed-in user, whose marketing identifiers open the Batch inbox.
     */
    val user: LiveData<User> by lazy {
        // postValue, not setValue, because the subscription delivers on an io thread; it is
        // created on the first read of user and disposed with the presenter's disposables.
        MutableLiveData<User>().also { liveData ->
            UserDataManager.observeUser()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = Throwable::printStackTrace, onNext = liveData::postValue)
                    .addTo(disposables)
        }
    }

    /**
     * The stored inbox as rows; sentAt in the back end's form, which the month filter parses.
     */
    override fun observePush(): Flowable<List<PushNotifMarketingModel>> =
            PushNotifManager.getPushNotifHistoryMarketing().map { notifs ->
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                // A new SimpleDateFormat for each emitted list, since instances are not
                // thread-safe.
                notifs.map { notif: MarketingNotification ->
                    PushNotifMarketingModel(notif.title, notif.body, notif.payloadString, format.format(notif.sentDate))
                }
            }

    override fun setPushNotifToServer(notificationsEnabled: Boolean): Single<Response<Void>>? =
            PushNotifManager.setPushNotifMarketing(notificationsEnabled)

    /**
     * firstLoad is passed on as silent, and fetchedUserOnce starts false.
     */
    override fun fetchNotif(firstLoad: Boolean) {
        view()?.fetchNotifications(false, firstLoad)
    }

    /**
     * Refetches the user's information (its marketing identifiers), then the inbox once more.
     */
    fun fetchUserInformation(silent: Boolean) {
        // Results come back on the main thread because both callbacks touch the view; after a
        // failure the error shows only when not silent, and onFetchSuccess is still called, ending
        // the fetch as a success would.
        UserDataManager.fetchUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { view()?.fetchNotifications(true, silent) },
                        onError = {
                            it.printStackTrace()
                            if (!silent) view()?.displayError(ErrorManager.getRequestError(it))
                            view()?.onFetchSuccess()
                        })
    }
}
