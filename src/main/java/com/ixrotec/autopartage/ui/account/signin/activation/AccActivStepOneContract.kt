/*
 * Links the step-one screen to its presenter. The presenter's accountActivationStepOne submits the
 * phone or email, and the view's executeNextStep is called when that succeeds.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface AccActivStepOneContract {

    interface View : BaseContract.View {
        fun executeNextStep()
    }

    abstract class Presenter : BasePresenter<AccActivStepOneContract.View>() {
        abstract fun accountActivationStepOne(phoneEmail: String)
    }
}
