/*
 * Hosts the two-step password reset flow: it uses a plain ActivityPresenter, titles the toolbar,
 * and supplies the base indicator activity with a step-one fragment and a step-two fragment built
 * for a given phone number or email.
 */
package com.ixrotec.autopartage.ui.account.signin.resetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.ui.base.stepsindic.TwoStepsIndicatorActivity
import com.ixrotec.autopartage.utils.OverrideChecker

class AccResetPwdActivity : TwoStepsIndicatorActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>(), ActivityContract.View {

    private val viewModel: ActivityPresenter<ActivityContract.View> by lazy { presenter as ActivityPresenter<ActivityContract.View> }

    override fun initPresenter(): ActivityContract.Presenter<ActivityContract.View> = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.acc_reset_pwd_title)
    }

    override fun stepOne() : BaseFragment<*, *> = OverrideChecker.createFragment(AccResetPwdStepOneFragment::class.java)

    override fun stepTwo(phoneEmail: String): BaseFragment<*, *> = AccResetPwdStepTwoFragment.newInstance(phoneEmail)

    companion object {

        // Builds the launch Intent through the base class with this activity as target; when
        // omitted, steps is 1 and bundle is a fresh empty Bundle, so callers need not pass either.
        fun createIntentWithSteps(context: Context, steps: Int = 1, bundle: Bundle = Bundle()): Intent
                = TwoStepsIndicatorActivity.createIntentWithSteps(AccResetPwdActivity::class.java, context, steps, bundle)
    }
}
