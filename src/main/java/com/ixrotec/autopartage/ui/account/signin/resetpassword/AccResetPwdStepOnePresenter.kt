/*
 * Sends step one of the password reset for a phone number or email and routes the outcome back to
 * the view.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.debug.DebugLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AccResetPwdStepOnePresenter : AccResetPwdStepOneContract.Presenter() {

    override fun resetPasswordStepOne(phoneEmail: String) {
        // When this boolean resource is true, no request is made and the view advances at once.
        if (BaseApp.resources().getBoolean(R.bool.hack_skip_reset_pwd_step_one)) {
            view()?.executeNextStep()
        } else {
            // The request runs on the IO scheduler and its result is observed on the main thread;
            // the ?. calls drop the result if no view is attached.
            UserDataManager
                    .resetPasswordStepOne(phoneEmail)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = { response ->
                        if (response.isSuccessful) {
                            view()?.executeNextStep()
                        } else {
                            view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                        }
                    }, onError = { error ->
                        error.printStackTrace()

                        if (DebugLog.isTestVersion()) {
                            view()?.displayErrorDetailed(error,
                                    ErrorManager.getRequestError(error))
                        } else {
                            view()?.displayError(ErrorManager.getRequestError(error))
                        }
                    })
        }
    }
}
