/*
 * Links the step-two screen to its presenter. accountActivationStepTwo submits the activation key
 * together with the new password, and executeNextStep runs once that succeeds.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface AccActivStepTwoContract {

    interface View : BaseContract.View {
        fun executeNextStep()
    }

    abstract class Presenter : BasePresenter<AccActivStepTwoContract.View>() {
        abstract fun accountActivationStepTwo(activationKey: String, newPassword: String)
    }
}
