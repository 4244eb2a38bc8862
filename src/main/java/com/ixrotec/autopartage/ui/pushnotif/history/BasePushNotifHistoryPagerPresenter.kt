/*
 * Keeps a lazily created list of push notifications in LiveData, fed by a stream that each
 * subclass supplies, and drops entries sent more than one month before each emission arrives. It
 * also sends the enable or disable choice to the server and reports success or failure to the
 * view. Subclasses provide the stream, the server call and the fetch logic.
 */
package com.ixrotec.autopartage.ui.pushnotif.history

import androidx.lifecycle.MutableLiveData

import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.utils.time.DateParser

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import java.util.Calendar

abstract class BasePushNotifHistoryPagerPresenter<T : PushNotifModel, V : BasePushNotifHistoryPagerContract.View> : BasePushNotifHistoryPagerContract.Presenter<T, V>() {

    override val pushNotifElements: MutableLiveData<List<T>> by lazy {
        // The stream subscription starts only when pushNotifElements is first read, and each
        // emitted list replaces the whole value.
        MutableLiveData<List<T>>().also { currentLiveData ->
            observePush()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    //Show notifications that are at most 1 month old.
                    val now = Calendar.getInstance()
                        .apply { add(Calendar.MONTH, -1) }.timeInMillis

                    currentLiveData.postValue(it.filter { model ->
                        val date = DateParser.parse(model.sentAt)
                        // The cutoff is recomputed on every emission as one calendar month before
                        // that moment. An entry whose sentAt cannot be parsed gives null and is
                        // kept, not dropped.
                        date == null || date.time >= now
                    })
                })
        }
    }

    override fun syncSettingsToServer(notificationsEnabled: Boolean) {
        // A null Single means nothing is sent and the view is never told. No schedulers are set
        // here, so the callbacks run on whatever thread the Single emits on.
        setPushNotifToServer(notificationsEnabled)?.apply {
            subscribeBy(
                onError = { view()?.apply { onSyncSettingsToServerFailed() } },
                onSuccess = { view()?.apply { onSyncSettingsToServerSuccess() } }
            )
        }
    }

    abstract fun observePush(): Flowable<List<T>>

    /**
     * Returning null skips the server sync entirely.
     */
    abstract fun setPushNotifToServer(notificationsEnabled: Boolean): Single<Response<Void>>?

    override abstract fun fetchNotif(firstLoad: Boolean)

}
