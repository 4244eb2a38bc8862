/*
 * Opens a two-step flow on one of its two fragments. createIntentWithSteps builds the launching
 * intent with a step-two flag. onCreate reads that flag from the intent extras, or from the saved
 * state when the intent has none, and pushes either stepOne or stepTwo.
 */
package com.ixrotec.autopartage.ui.base.stepsindic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.utils.OverrideChecker

abstract class TwoStepsIndicatorActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>> : StepsIndicatorActivity<V, P>() {

    abstract fun stepOne(): BaseFragment<*, *>
    abstract fun stepTwo(phoneEmail: String): BaseFragment<*, *>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: savedInstanceState
        // A missing key gives an empty string, and a missing step-two flag reads as false, so
        // stepOne is chosen.
        val phoneEmail = extras?.getString("EXTRAS_KEY_REDIRECT_ARG") ?: ""
        pushFragment(
                { (if (extras?.getBoolean(BUNDLE_KEY_STEP_TWO) == true) stepTwo(phoneEmail) else stepOne()) },
                "TAG_NAV_TWO_STEPS_INDICATOR")
    }

    companion object {

        private const val BUNDLE_KEY_STEP_TWO = "BUNDLE_KEY_STEP_TWO"

        internal fun createIntentWithSteps(
                activityClass: Class<out Activity>,
                context: Context,
                currentStepNumber: Int,
                bundle: Bundle): Intent {
            // Only 1 and 2 pass. For example, 2 hands the 0-based index 1 of 2 steps to the parent
            // helper and sets the step-two flag to true.
            if (currentStepNumber < 1 || currentStepNumber > 2) {
                throw AssertionError("currentStepNumber must be 1 or 2")
            }
            return OverrideChecker.createIntent(context, activityClass).apply {
                StepsIndicatorActivity.createIntentWithSteps(bundle, currentStepNumber - 1, 2)
                putExtra(BUNDLE_KEY_STEP_TWO, currentStepNumber == 2)
                // Copied in last, so an entry in bundle under the same key overrides the step-two
                // flag.
                putExtras(bundle)
            }
        }
    }
}
