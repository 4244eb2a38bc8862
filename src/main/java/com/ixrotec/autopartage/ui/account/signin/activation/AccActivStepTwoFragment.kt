/*
 * Second activation screen. It takes the activation key and a new password, sends them through the
 * presenter, and on success ends the activity. The phone or email from step one travels in the
 * fragment arguments set by newInstance. That value serves both as the saved-screen argument and
 * as the username returned to the caller, which receives it together with the new password.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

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

class AccActivStepTwoFragment : AccResetPwdActivStepTwoFragment<AccActivStepTwoContract.View, AccActivStepTwoContract.Presenter>(),
        AccActivStepTwoContract.View {

    companion object {

        private const val BUNDLE_KEY_PHONE_EMAIL = "BUNDLE_KEY_PHONE_EMAIL"

        /**
         * Use this instead of a constructor so the arguments hold the phone or email. The final
         * cast assumes createFragment returns an AccActivStepTwoFragment.
         */
        fun newInstance(phoneEmail: String): AccActivStepTwoFragment {
            Timber.d("[Navigation][Activation] newInstance with $phoneEmail")
            val fragment = OverrideChecker.createFragment(AccActivStepTwoFragment::class.java)
            val arguments = Bundle()
            arguments.putString(BUNDLE_KEY_PHONE_EMAIL, phoneEmail)
            fragment.arguments = arguments
            fragment.setFragmentAnim(R.anim.slide_in_from_right,
                    R.anim.transition_hold, R.anim.transition_hold, R.anim.slide_out_to_right)
            return fragment as AccActivStepTwoFragment
        }
    }

    private val viewModel by lazy { presenter as AccActivStepTwoPresenter }

    private val nextStepListener = View.OnClickListener {
        if (isValidToNextStep()) {
            setNextStepIsLoading(true)
            viewModel.accountActivationStepTwo(fieldActivationKey.textString(), fieldPassword.textString())
        }
    }

    override fun createSaveScreenArguments(): String? {
        // Returns the phone or email, or an empty string when the key is absent. It returns null
        // only when no arguments were set.
        return arguments?.getString(BUNDLE_KEY_PHONE_EMAIL, "")
    }

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    override fun getNextStepText(): String {
        return getString(R.string.acc_sign_in)
    }

    override fun getNextStepListener(): View.OnClickListener? {
        return nextStepListener
    }

    /**
     * Both fields only need to be non-empty; no format check is made here.
     */
    override fun isValidToNextStep(): Boolean {
        if (fieldActivationKey.textString().isEmpty()) {
            return false
        } else if (fieldPassword.textString().isEmpty()) {
            return false
        }
        return true
    }

    override fun executeNextStep() {
        setNextStepIsLoading(false)

        // Clears the screen saved for restoring, since the flow ends here.
        NavigationHelper.unsaveCurrentScreen()

        // The result is set before finish so the caller receives RESULT_OK with the credentials.
        // If the fragment is detached, activity is null and neither the result nor the finish
        // happens.
        activity?.let { i ->
            i.setResult(Activity.RESULT_OK, Intent().apply {
                // credentials returned to the calling activity
                putExtra("EXTRAS_KEY_USERNAME", arguments?.getString(BUNDLE_KEY_PHONE_EMAIL, ""))
                putExtra("EXTRAS_KEY_PASSWORD", fieldPassword.textString())
            })
        }

        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_acc_activ_step_two, container, false)
    }

    override fun initPresenter(): AccActivStepTwoContract.Presenter {
        return AccActivStepTwoPresenter()
    }

}
