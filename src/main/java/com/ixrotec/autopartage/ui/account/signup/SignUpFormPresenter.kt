/*
 * Drives the sign-up screen by running registration through NetworkManager and sign-in through
 * UserDataManager. Each call runs on the IO scheduler and calls back on the main thread.
 * Registration reports success, or else an ErrorManager message, to the view. Sign-in reports only
 * success or failure, through onUserSignInSuccess or onUserSignInError, with no error detail. The
 * two calls are independent, so the view decides when to call signIn after onRegisterSuccess.
 */
package com.ixrotec.autopartage.ui.account.signup

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.remote.NetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.HashMap

class SignUpFormPresenter : SignUpFormContract.Presenter() {

    /**
     * NetworkManager.getInstance() runs only on first access, the first time registerUser is
     * called.
     */
    private val networkManager: NetworkManager by lazy { NetworkManager.getInstance() }

    /**
     * UserDataManager is an object, so this lazy only wraps the existing singleton reference.
     */
    private val userDataManager: UserDataManager by lazy { UserDataManager }


    public override fun registerUser(
            civility: Int,
            firstName: String,
            lastName: String,
            birthdate: Date,
            email: String,
            password: String,
            consents: HashMap<String, Boolean>) {

        // Rejected registrations that return an HTTP status are shown with a message parsed from
        // errorBody(). Transport exceptions go to the error callback instead.
        networkManager.registerUser(
                    civility,
                    firstName,
                    lastName,
                    birthdate,
                    email,
                    password,
                    consents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                view()?.onRegisterSuccess()
                            } else {
                                // Manage request error
                                view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                            }
                        },
                        { error ->
                            error.printStackTrace()
                            // Both failure paths use displayError, so the view cannot tell an HTTP
                            // rejection from a network exception.
                            view()?.displayError(ErrorManager.getRequestError(error))
                        }
                )

    }

    /**
     * The first parameter is passed to UserDataManager.signIn as the login identifier.
     */
    public override fun signIn(username: String, password: String) {
        try {
            // take(1) handles only the first emission and then completes, so later emissions from
            // signIn never reach the view.
            userDataManager
                    .signIn(username, password)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { result ->
                                if (result is Throwable) {
                                    // A failure can arrive as an emitted Throwable value rather
                                    // than through onError, so it is checked here and treated as a
                                    // sign-in error.
                                    Timber.d("[Subscriptions] Sign in error")
                                    view()?.onUserSignInError()
                                } else {
                                    Timber.d("[Subscriptions] User is connected, back to previous screen")
                                    view()?.onUserSignInSuccess()
                                }
                            },
                            { error ->
                                error.printStackTrace()
                                view()?.onUserSignInError()
                            }
                    )
        } catch (e: Exception) {
            // This catch covers exceptions thrown synchronously while building or subscribing the
            // chain, and reports them to the view the same way as stream errors.
            e.printStackTrace()
            view()?.onUserSignInError()
        }
    }
}
