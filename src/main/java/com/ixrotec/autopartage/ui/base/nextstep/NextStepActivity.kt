/*
 * Base activity that inflates a subclass-supplied layout and drives a shared next-step button
 * inside it. onCreate sets the content view, then fills the button's text and click listener from
 * the abstract getters unless isNextStepImplemented returns false. The public setters find the
 * container, button and progress bar by resource ID, so they only work after onCreate, and the
 * layout must hold all three views.
 */
package com.ixrotec.autopartage.ui.base.nextstep

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.BaseActivity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * An activity with an optional next step button
 */
abstract class NextStepActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>> : BaseActivity<V, P>() {

    /**
     * Read only once, in onCreate, because the private text update is called nowhere else.
     */
    abstract fun getNextStepText(): String?
    abstract fun getNextStepListener(): View.OnClickListener?
    /**
     * If true, set the next step available
     */
    open fun isNextStepImplemented(): Boolean = true
    /**
     * Layout resource ID for the activity, including the next step button
     */
    abstract val layoutResID: Int

    fun setNextStepVisibility(value: Boolean) {
            findViewById<ConstraintLayout>(R.id.container_next_step).visibility = if (value) View.VISIBLE else View.GONE
        }

    fun setNextStepIsEnabled(value: Boolean) {
            findViewById<Button>(R.id.button_next_step).isEnabled = value
            findViewById<ConstraintLayout>(R.id.container_next_step).alpha = if (value) 1f else .5f
        }

    /**
     * Reports the last value passed to setNextStepIsLoading, not what the views currently show.
     */
    fun getNextStepIsLoading(): Boolean = nextStepIsLoading

    private var nextStepIsLoading: Boolean = false

    fun setNextStepIsLoading(value: Boolean) {
            nextStepIsLoading = value
            if (value) {
                // INVISIBLE rather than GONE keeps the button's space, so the progress bar takes
                // its place without moving the rest of the layout.
                findViewById<Button>(R.id.button_next_step).visibility = View.INVISIBLE
                findViewById<MaterialProgressBar>(R.id.progress_bar_next_step).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.button_next_step).visibility = View.VISIBLE
                findViewById<MaterialProgressBar>(R.id.progress_bar_next_step).visibility = View.INVISIBLE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResID)
        // When false, neither text nor listener is set, and the container keeps the visibility the
        // layout gives it.
        if (isNextStepImplemented()) {
            updateNextStepText()
            findViewById<Button>(R.id.button_next_step).setOnClickListener(getNextStepListener())
        }
    }

    private fun updateNextStepText() {
        findViewById<Button>(R.id.button_next_step).text = getNextStepText()
    }
}
