package com.ixrotec.autopartage.ui.account.signin

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.data.model.RequestError
import l.b.a0.c
import l.b.u.a.a

class SignInPresenter : SignInContract.Presenter() {
    override fun signIn(username: String, password: String) {
        try {
            // Anything thrown while building or subscribing goes to the catch below and is shown
            // as a RequestError.
            val observable = UserDataManager.signIn(username, password)
                .f(1L)
                .e(l.b.b0.a.c)
                .c(a.a())
            // onComplete is left to its default handler
            c.j(observable, { error: Throwable -> error.printStackTrace() }, null, { result: Any? ->
                if (result is Throwable) {
                    // A result that is itself a Throwable counts as a failed sign-in.
                    s.a.a.d.a("[User] Sign in error")
                    view()?.displayError(ErrorManager.getRequestError(result))
                } else {
                    // Any other result, including null, counts as success.
                    s.a.a.d.a("[User] User is connected, back to previous screen")
                    (view() as SignInContract.View?)?.onUserSignInSuccess()
                }
            }, 2)
        } catch (illegalStatusException: Exception) {
            s.a.a.d.a("[User] User already logged in")
            illegalStatusException.printStackTrace()
            // localizedMessage may be null, and it is passed to RequestError unchanged.
            view()?.displayError(RequestError(illegalStatusException.localizedMessage))
        }
    }
}
