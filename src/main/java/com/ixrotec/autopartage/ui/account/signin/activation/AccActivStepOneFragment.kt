/*
 * First activation screen. It takes the phone/email field and its validation from the shared
 * reset/activation step-one base, and on a tap hands the entered value to the presenter. The
 * presenter answers with either executeNextStep or displayError, and both clear the loading state.
 * Success pushes step two onto the activation back stack, carrying the same value.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.account.signin.common.AccResetPwdActivStepOneFragment

class AccActivStepOneFragment : AccResetPwdActivStepOneFragment<AccActivStepOneContract.View, AccActivStepOneContract.Presenter>(),
        AccActivStepOneContract.View {

    private val viewModel by lazy { presenter as AccActivStepOnePresenter }

    private val nextStepListener = View.OnClickListener {
        if (isValidToNextStep()) {
            // Loading stays on until the presenter calls back, and displayError and
            // executeNextStep both turn it off.
            setNextStepIsLoading(true)
            viewModel.accountActivationStepOne(fieldPhoneEmail.textString())
        }
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    override fun getNextStepListener(): View.OnClickListener? {
        return nextStepListener
    }

    override fun executeNextStep() {
        setNextStepIsLoading(false)
        switchFragment(AccActivStepTwoFragment.newInstance(fieldPhoneEmail.textString()),
                "STEP_TWO",
                this, "BACKSTACK_ACTIVATION")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_acc_activ_step_one, container, false)
    }

    override fun initPresenter(): AccActivStepOneContract.Presenter {
        return AccActivStepOnePresenter()
    }

}
