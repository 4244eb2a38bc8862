/*
 * Sends the step-one activation request for a phone or email and reports the outcome to the view.
 * A resource flag can skip the network call and go straight to step two. Otherwise the request
 * runs on the io scheduler and the result is observed on the main thread. A thrown error and an
 * unsuccessful response both lead to displayError, and test builds use a detailed variant for
 * thrown errors.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.debug.DebugLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AccActivStepOnePresenter : AccActivStepOneContract.Presenter() {

    override fun accountActivationStepOne(phoneEmail: String) {

        // When hack_skip_reset_pwd_step_one is true, no request is sent at all, so step two opens
        // for any input.
        if (BaseApp.resources().getBoolean(R.bool.hack_skip_reset_pwd_step_one)) {
            view()?.executeNextStep()
        } else {
            UserDataManager.accountActivationStepOne(phoneEmail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                if (DebugLog.isTestVersion()) {
                                    view()?.displayErrorDetailed(it, ErrorManager.getRequestError(it))
                                } else {
                                    view()?.displayError(ErrorManager.getRequestError(it))
                                }
                            },
                            onSuccess = {
                                if (it.isSuccessful) {
                                    view()?.executeNextStep()
                                } else {
                                    view()?.displayError(ErrorManager.getRequestError(it.errorBody()))
                                }
                            }
                    )

        }
    }
}
