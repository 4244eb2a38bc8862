/*
 * Feeds the user info screen through two separate paths: user is a LiveData backed by
 * UserDataManager.observeUser, while fetchUserInfo runs a one-shot request whose result is never
 * read. The screen's values therefore come only from the observed stream; the fetch just ends the
 * refresh indicator or reports an error. Both chains do their work on the io scheduler and deliver
 * results on the main thread.
 */
package com.ixrotec.autopartage.ui.account.user.info

import androidx.lifecycle.LiveData

import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.kotlinextension.liveDataWhileObserved

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UserInfoPresenter : UserInfoContract.Presenter() {

    /**
     * Each read returns the same lazily built userInfo instance.
     */
    override val user: LiveData<User>
        get() {
            return userInfo
        }
    /**
     * Subscribes while observers are active, so every read of user shares one stream. postValue delivers
     * each user to the main thread.
     */
    val userInfo by lazy {
        liveDataWhileObserved<User> { post ->
            UserDataManager.observeUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        post(it)
                    }
        }
    }

    /**
     * The success value is ignored, and view() can be null once the view is gone, hence the safe
     * calls. On error, the indicator is stopped before ErrorManager's message is shown.
     */
    override fun fetchUserInfo() {
        UserDataManager.fetchUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            view()?.setRefreshing(false)
                        },
                        onError = {
                            it.printStackTrace()
                            view()?.setRefreshing(false)
                            view()?.displayError(ErrorManager.getRequestError(it))
                        }
                )
    }
}
