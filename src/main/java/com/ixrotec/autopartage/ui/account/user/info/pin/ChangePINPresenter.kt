/*
 * Sends the PIN change request on the IO scheduler and reports its outcome to the view on the main
 * thread.
 */
package com.ixrotec.autopartage.ui.account.user.info.pin

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ChangePINPresenter : ChangePINContract.Presenter() {
    override fun changePIN(password: String, pin: String) {
        // An error from the stream and an unsuccessful HTTP response both become a RequestError
        // for displayError, and only a successful response calls pinChangeSuccess; if view() is
        // null, the result is dropped.
        NetworkManager.getInstance().changePIN(password, pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ err ->
                    view()?.displayError(ErrorManager.getRequestError(err))
                }, { response ->
                    if (response.isSuccessful) {
                        view()?.pinChangeSuccess()
                    } else {
                        view()?.displayError(ErrorManager.getRequestError(response.errorBody()))
                    }
                })
    }
}
