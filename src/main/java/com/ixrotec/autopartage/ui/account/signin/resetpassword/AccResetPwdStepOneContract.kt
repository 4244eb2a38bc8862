/*
 * Contract for password reset step one: the presenter takes the entered phone or email, and the
 * view is told when to advance.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface AccResetPwdStepOneContract {

    interface View : BaseContract.View {

        fun executeNextStep()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun resetPasswordStepOne(phoneEmail: String)
    }
}
