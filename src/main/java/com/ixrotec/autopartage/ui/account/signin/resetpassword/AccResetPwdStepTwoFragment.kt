/*
 * Screen for step two of the reset: it reads the phone or email from its arguments and takes an
 * activation key and a new password. On success it returns the phone or email and the new password
 * to the calling activity as an OK result and finishes it. newInstance stores the phone or email
 * under the private bundle key; without it, the click handler falls back to an empty string.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.account.signin.common.AccResetPwdActivStepTwoFragment
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper

import timber.log.Timber

class AccResetPwdStepTwoFragment : AccResetPwdActivStepTwoFragment<AccResetPwdStepTwoContract.View, AccResetPwdStepTwoContract.Presenter>(), AccResetPwdStepTwoContract.View {

    private val viewModel: AccResetPwdStepTwoPresenter by lazy { presenter as AccResetPwdStepTwoPresenter }

    override fun initPresenter(): AccResetPwdStepTwoContract.Presenter = AccResetPwdStepTwoPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_acc_reset_pwd_step_two, container, false)

    /**
     * Returns the stored phone or email, an empty string if the key is missing, or null if no
     * arguments were set.
     */
    override fun createSaveScreenArguments() = arguments?.getString(BUNDLE_KEY_PHONE_EMAIL, "")

    /**
     * Only emptiness is checked here: any non-empty activation key and password pass.
     */
    override fun isValidToNextStep()
            = fieldActivationKey.textString().isNotEmpty() && fieldPassword.textString().isNotEmpty()

    override fun displayError(error: RequestError) {
        super.displayError(error)

        setNextStepIsLoading(false)
    }

    override fun getNextStepText(): String =
        getString(R.string.acc_sign_in)

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    private val nextStepListener = View.OnClickListener {
        if (isValidToNextStep()) {
            setNextStepIsLoading(true)

            // An absent arguments bundle or a missing key both yield an empty string, so the
            // presenter never receives null.
            viewModel.resetPasswordStepTwo(arguments?.getString(BUNDLE_KEY_PHONE_EMAIL, "") ?: "",
                    fieldActivationKey.textString(),
                    fieldPassword.textString())
        }
    }

    override fun executeNextStep() {
        setNextStepIsLoading(false)

        //Return the credentials to the calling activity
        NavigationHelper.unsaveCurrentScreen()
        activity?.let {
            val intent = Intent()
            // The username is the phone or email given at step one, not anything typed on this
            // screen.
            intent.putExtra("EXTRAS_KEY_USERNAME", arguments?.getString(BUNDLE_KEY_PHONE_EMAIL, ""))
            intent.putExtra("EXTRAS_KEY_PASSWORD", fieldPassword.textString())
            it.setResult(Activity.RESULT_OK, intent)
        }
        // finish runs after setResult so the caller receives the credentials with RESULT_OK.
        activity?.finish()
    }

    companion object {
        private const val BUNDLE_KEY_PHONE_EMAIL = "BUNDLE_KEY_PHONE_EMAIL"

        fun newInstance(phoneEmail: String): AccResetPwdStepTwoFragment {
            Timber.d("[Navigation][Reset] newInstance with $phoneEmail")
            val fragment = OverrideChecker.createFragment(AccResetPwdStepTwoFragment::class.java)
            fragment.arguments = Bundle().apply {
                putString(BUNDLE_KEY_PHONE_EMAIL, phoneEmail)
            }
            fragment.setFragmentAnim(R.anim.slide_in_from_right, R.anim.transition_hold,
                    R.anim.transition_hold, R.anim.slide_out_to_right)
            return fragment as AccResetPwdStepTwoFragment
        }
    }
}
