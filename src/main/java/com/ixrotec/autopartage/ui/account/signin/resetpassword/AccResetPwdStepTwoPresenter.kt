/*
 * Sends the second reset-password request (identifier, token, new password) through
 * UserDataManager, runs it on the IO scheduler and delivers the outcome on the Android main
 * thread. A successful HTTP response moves the view to its next step. An unsuccessful response, or
 * an exception raised by the stream, is turned into a message by ErrorManager and shown on the
 * view.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.debug.DebugLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccResetPwdStepTwoPresenter : AccResetPwdStepTwoContract.Presenter() {

    /**
     * Every callback reaches the view through view()?., so a result that arrives after the view
     * has detached is dropped without error.
     */
    public override fun resetPasswordStepTwo(phoneEmail: String, token: String, newPassword: String) {
        // subscribeOn keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it because they update the UI.
        UserDataManager.resetPasswordStepTwo(phoneEmail, token, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                             if (response.isSuccessful) {
                                 // The new password has been set successfully !
                                 this.view()?.executeNextStep()
                             }
                             else {
                                 // Manage request error
                                 this.view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                             }
                        },
                        { e ->
                            e.printStackTrace()
                            // This branch handles failures that produced no HTTP response at all,
                            // whereas HTTP error statuses were handled above through errorBody().
                            if(DebugLog.isTestVersion()) {
                                // In test versions, display the detailed error on screen
                                this.view()?.displayErrorDetailed(e, ErrorManager.getRequestError(e))
                            } else {
                                // Release builds show only the short message and not the throwable
                                // details.
                                this.view()?.displayError(ErrorManager.getRequestError(e))
                            }
                        }
                )
    }

}
