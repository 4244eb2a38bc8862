/*
 * Sends the activation token and new password through UserDataManager on an IO thread, then
 * reports the result to the view on the main thread. A successful response moves to the next step.
 * A response with an error status shows the error read from its body. A thrown error shows a
 * request error built from the throwable.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.debug.DebugLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the second step of the account activation.
 */
class AccActivStepTwoPresenter: AccActivStepTwoContract.Presenter() {

    override fun accountActivationStepTwo(token: String, password: String) {
        UserDataManager.accountActivationStepTwo(token, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Error HTTP statuses arrive here, not in the error callback, so their error
                    // body must be parsed.
                    if (it.isSuccessful) {
                        // If no view is attached, the result is silently dropped.
                        view()?.executeNextStep()
                    } else {
                        view()?.displayError(ErrorManager.getRequestError(it.errorBody()))
                    }
                }, {
                    it.printStackTrace()
                    // Only test versions pass the throwable itself along with the message to the
                    // detailed display.
                    if (DebugLog.isTestVersion()) {
                        view()?.displayErrorDetailed(it, ErrorManager.getRequestError(it))
                    } else {
                        view()?.displayError(ErrorManager.getRequestError(it))
                    }
                })
    }
}
