package com.ixrotec.autopartage.ui.account.user.info.pin

import com.ixrotec.autopartage.data.manager.ErrorManager
import com.ixrotec.autopartage.data.remote.NetworkManager

import l.b.a0.g
import l.b.u.a.a

class ChangePINPresenter : ChangePINContract.Presenter() {
    /**
     * Every outcome reaches the view through view()?, so a result arriving after the view is gone
     * is dropped.
     */
    override fun changePIN(password: String, pin: String) {
        NetworkManager.instance.changePIN(password, pin)
                .i(l.b.b0.a.c)
                .g(a.a())
                .g({ err ->
                    view()?.displayError(ErrorManager.getRequestError(err))
                }, { response ->
                    if (response.a()) {
                        view()?.pinChangeSuccess()
                    } else {
                        view()?.displayError(ErrorManager.getRequestError(response.c))
                    }
                })
    }
}
