/*
 * Runs the sign-in request off the main thread and reports the outcome to the attached view, or
 * displays an error built from a synchronous exception. Every callback goes through view()?, so
 * nothing is shown when view() returns null.
 */
package com.ixrotec.autopartage.ui.account.signin

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.model.RequestError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SignInPresenter : SignInContract.Presenter() {
    override fun signIn(username: String, password: String) {
        try {
            // Only the first emission is used. The call is subscribed on the IO scheduler and its
            // results arrive on the main thread, where the view is updated.
            val observable = UserDataManager.signIn(username, password)
                .take(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // onComplete is left to its default handler
            observable.subscribeBy({ error: Throwable -> error.printStackTrace(); view()?.displayError(ErrorManager.getRequestError(error)) }, {}, { result: Any? ->
                if (result is Throwable) {
                    Timber.d("[User] Sign in error")
                    view()?.displayError(ErrorManager.getRequestError(result))
                } else {
                    Timber.d("[User] User is connected, back to previous screen")
                    view()?.onUserSignInSuccess()
                }
            })
        } catch (illegalStatusException: Exception) {
            // Any Exception thrown synchronously while building or subscribing to the stream lands
            // here and is shown as an error built from its localized message.
            Timber.d("[User] User already logged in")
            illegalStatusException.printStackTrace()
            view()?.displayError(RequestError(illegalStatusException.localizedMessage))
        }
    }
}
