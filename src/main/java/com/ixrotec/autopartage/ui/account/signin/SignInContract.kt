package com.ixrotec.autopartage.ui.account.signin

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

/**
 * Defines the sign-in screen's contract: the presenter receives the credentials, and the view is
 * told when sign-in succeeds.
 */
interface SignInContract {
    interface View : ActivityContract.View {
        fun onUserSignInSuccess()
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun signIn(username: String, password: String)
    }
}
