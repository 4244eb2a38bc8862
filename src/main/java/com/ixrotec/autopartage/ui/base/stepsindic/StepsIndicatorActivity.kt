package com.ixrotec.autopartage.ui.base.stepsindic

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.BaseActivity

/**
 * A flow in steps: a toolbar with the flow's title and back button, "step i of n", and the
 * fragment container the steps are pushed into.
 */
abstract class StepsIndicatorActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>> : BaseActivity<V, P>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_steps_indicator)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        val extras = intent.extras ?: savedInstanceState
        val stepsCount = extras?.getInt(BUNDLE_KEY_STEPS_COUNT) ?: 0
        if (stepsCount > 0) {
            // The next steps are pushed on the back stack of this activity: each one counts a step.
            val indicator = FragmentManager.OnBackStackChangedListener {
                findViewById<TextView>(R.id.text_steps_indicator).text = getString(R.string.steps_indicator,
                        extras!!.getInt(BUNDLE_KEY_CURRENT_STEP_INDEX) + 1 + supportFragmentManager.backStackEntryCount, stepsCount)
            }
            indicator.onBackStackChanged()
            supportFragmentManager.addOnBackStackChangedListener(indicator)
        }
    }

    companion object {
        private const val BUNDLE_KEY_CURRENT_STEP_INDEX = "BUNDLE_KEY_CURRENT_STEP_INDEX"
        private const val BUNDLE_KEY_STEPS_COUNT = "BUNDLE_KEY_STEPS_COUNT"

        /**
         * Writes the step (from 0) and the number of steps into the bundle of the flow's intent.
         */
        fun createIntentWithSteps(bundle: Bundle, currentStepIndex: Int, stepsCount: Int): Bundle = bundle.apply {
            putInt(BUNDLE_KEY_CURRENT_STEP_INDEX, currentStepIndex)
            putInt(BUNDLE_KEY_STEPS_COUNT, stepsCount)
        }
    }
}
