/*
 * Screen for step one of the reset: the user enters a phone number or email, and the next button
 * validates it, shows loading and hands it to the presenter, which answers with executeNextStep or
 * displayError; both answers clear the loading state.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.account.signin.common.AccResetPwdActivStepOneFragment
import com.ixrotec.autopartage.ui.base.delegate.BaseFragmentDelegate

class AccResetPwdStepOneFragment : AccResetPwdActivStepOneFragment<AccResetPwdStepOneContract.View, AccResetPwdStepOneContract.Presenter>(), AccResetPwdStepOneContract.View {

    private val viewModel: AccResetPwdStepOnePresenter by lazy { presenter as AccResetPwdStepOnePresenter }

    override fun initPresenter(): AccResetPwdStepOneContract.Presenter = AccResetPwdStepOnePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_acc_reset_pwd_step_one, container, false)

    override fun displayError(error: RequestError) {
        super.displayError(error)

        // Loading is cleared after the base error display so the button can be pressed again after
        // a failed request.
        setNextStepIsLoading(false)
    }

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    private val nextStepListener = View.OnClickListener {
        if (isValidToNextStep()) {
            setNextStepIsLoading(true)

            viewModel.resetPasswordStepOne(fieldPhoneEmail.textString())
        }
    }

    override fun executeNextStep() {
        setNextStepIsLoading(false)
        // The same entered text is passed on so step two can send it with the activation key; the
        // transaction goes under BACKSTACK_RESET_PWD.
        switchFragment(AccResetPwdStepTwoFragment.newInstance(fieldPhoneEmail.textString()),
                "STEP_TWO", this, "BACKSTACK_RESET_PWD")
    }
}
