/*
 * Contract for password reset step two: the presenter takes the phone or email, the activation key
 * and the new password, and the view is told to finish.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface AccResetPwdStepTwoContract {

    interface View : BaseContract.View {

        fun executeNextStep()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun resetPasswordStepTwo(phoneEmail: String, activationKey: String, password : String)
    }
}
