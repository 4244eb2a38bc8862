/*
 * Sets out the sign-up screen's contract: the view receives registration and sign-in outcome
 * callbacks, and the presenter offers account registration followed by a separate sign-in.
 */
package com.ixrotec.autopartage.ui.account.signup

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import java.util.Date
import java.util.HashMap

interface SignUpFormContract {

    interface View : ActivityContract.View {

        fun onRegisterSuccess()

        fun onUserSignInSuccess()

        fun onUserSignInError()
    }

    abstract class Presenter : ActivityPresenter<View>() {

        /**
         * consents maps a String key to whether the user accepted it, and it is passed along with
         * the personal data.
         */
        abstract fun registerUser(
                civility: Int,
                firstName: String,
                lastName: String,
                birthdate: Date,
                email: String,
                password: String,
                consents: HashMap<String, Boolean>)

        abstract fun signIn(email: String, password: String)
    }
}
