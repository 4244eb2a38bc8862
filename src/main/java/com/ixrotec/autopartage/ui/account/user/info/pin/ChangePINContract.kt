/*
 * Pairs the presenter's PIN change request with the view's success callback; failures go through
 * displayError, which View inherits.
 */
package com.ixrotec.autopartage.ui.account.user.info.pin

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface ChangePINContract {
    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun changePIN(password: String, pin: String)
    }

    interface View : ActivityContract.View {
        fun pinChangeSuccess()
    }
}
