/*
 * Hosts the two-step account activation flow. The base indicator activity asks stepOne and stepTwo
 * for each step's fragment, and this class supplies the activation fragments and a plain
 * ActivityPresenter. Step two receives the phone or email entered in step one. Other screens open
 * it through createIntentWithSteps, which can start at a given step with that step's arguments in
 * a bundle.
 */
package com.ixrotec.autopartage.ui.account.signin.activation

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

class AccActivActivity : TwoStepsIndicatorActivity<ActivityContract.View, ActivityContract.Presenter<ActivityContract.View>>(),
        ActivityContract.View {

    private val viewModel by lazy { presenter as ActivityPresenter<ActivityContract.View> }

    override fun stepOne(): BaseFragment<*, *> {
        return OverrideChecker.createFragment(AccActivStepOneFragment::class.java)
    }

    override fun stepTwo(phoneEmail: String): BaseFragment<*, *> {
        return AccActivStepTwoFragment.newInstance(phoneEmail)
    }

    override fun initPresenter(): ActivityContract.Presenter<ActivityContract.View> {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, by which point the layout holding toolbar_title must be
        // in place. Otherwise findViewById returns null and setText throws.
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.acc_activation_title)
    }

    companion object {

        /**
         * The defaults of step 1 and an empty bundle open the flow at its first step.
         */
        fun createIntentWithSteps(context: Context, step: Int = 1, stepArgs: Bundle = Bundle()): Intent {
            return createIntentWithSteps(AccActivActivity::class.java, context, step, stepArgs)
        }
    }
}
