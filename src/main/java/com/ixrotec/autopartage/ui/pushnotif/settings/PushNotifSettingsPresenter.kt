/*
 * Connects a push-notification settings screen to the current user and to three server-side
 * notification toggles. The user is streamed from UserDataManager into LiveData once observeUser
 * is first called. Each toggle setter gets a request from PushNotifManager, runs it on an IO
 * thread and handles the result on the main thread. Thrown errors and unsuccessful HTTP responses
 * both end in the view's displayError, while a successful response causes no view callback.
 */
package com.ixrotec.autopartage.ui.pushnotif.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.PushNotifManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PushNotifSettingsPresenter : PushNotifSettingsContract.Presenter() {

    private val userDataManager: UserDataManager by lazy { UserDataManager }
    private val pushNotifManager: PushNotifManager by lazy { PushNotifManager }

    /**
     * Built lazily, so the user subscription only starts on the first observeUser call; postValue
     * is used because emissions arrive on an IO thread, and the subscription is added to
     * disposables so it is released together with the presenter's other subscriptions.
     */
    private val userMutableLiveData: MutableLiveData<User> by lazy {
        MutableLiveData<User>().apply {
            userDataManager.observeUser()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = { user -> userMutableLiveData.postValue(user) })
                .addTo(disposables)
        }
    }

    fun observeUser(): LiveData<User> {
        return userMutableLiveData
    }

    fun setPushNotifMarketing(isEnabled: Boolean) {
        // When the manager returns null, no request is made and the view gets no feedback;
        // otherwise the result is delivered on the main thread so the view can be touched
        // directly.
        pushNotifManager.setPushNotifMarketing(isEnabled)?.let { marketingObservable ->
            marketingObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        error.printStackTrace()
                        view()?.displayError(ErrorManager.getRequestError(error))
                    },
                    onSuccess = { response ->
                        if (!response.isSuccessful) {
                            // isSuccessful is false for non-2xx status codes, so the error body is
                            // turned into a message; view() may be null once the view has
                            // detached, and then the error is dropped.
                            view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                        }
                    }
                )
        }
    }

    fun setPushNotifPartners(isEnabled: Boolean) {
        // Same flow as the marketing toggle, applied to the partners setting.
        pushNotifManager.setPushNotifPartners(isEnabled)?.let { partnerObservable ->
            partnerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        error.printStackTrace()
                        view()?.displayError(ErrorManager.getRequestError(error))
                    },
                    onSuccess = { response ->
                        if (!response.isSuccessful) {
                            view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                        }
                    }
                )
        }
    }

    fun setPushNotifServices(isEnabled: Boolean) {
        // Same flow as the marketing toggle, applied to the services setting.
        pushNotifManager.setPushNotifServices(isEnabled)?.let { servicesObservable ->
            servicesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        error.printStackTrace()
                        view()?.displayError(ErrorManager.getRequestError(error))
                    },
                    onSuccess = { response ->
                        if (!response.isSuccessful) {
                            view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                        }
                    }
                )
        }
    }
}
