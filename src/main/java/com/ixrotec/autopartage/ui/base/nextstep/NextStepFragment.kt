/*
 * Fragment counterpart of the next-step activity: once the fragment's view exists, onViewCreated
 * fills the shared button's text and listener from the abstract getters. The setters change the
 * container, button and progress bar by resource ID. Every lookup goes through view!!, so these
 * calls throw if made before the view is created or after it is destroyed. setNextStepFormField
 * lets the keyboard's Done action trigger the same listener as the button.
 */
package com.ixrotec.autopartage.ui.base.nextstep

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.utils.component.FormField
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * A fragment with an optional next step button
 */
abstract class NextStepFragment<V : BaseContract.View, P : BaseContract.Presenter<V>> : BaseFragment<V, P>() {

    /**
     * The text to display in the next step button
     */
    abstract fun getNextStepText(): String?
    /**
     * The action to perform when the button is pressed
     */
    abstract fun getNextStepListener(): View.OnClickListener?
    /**
     * If true, set the next step available
     */
    open fun isNextStepImplemented(): Boolean = true

    fun setNextStepVisibility(value: Boolean) {
            view!!.findViewById<ConstraintLayout>(R.id.container_next_step).visibility = if (value) View.VISIBLE else View.GONE
        }

    fun setNextStepIsEnabled(value: Boolean) {
            view!!.findViewById<Button>(R.id.button_next_step).isEnabled = value
            // The whole container is drawn at half opacity while disabled, on top of the button's
            // own disabled look.
            view!!.findViewById<ConstraintLayout>(R.id.container_next_step).alpha = if (value) 1f else .5f
        }

    /**
     * Only echoes the last value passed to setNextStepIsLoading; it never reads the views.
     */
    fun getNextStepIsLoading(): Boolean = nextStepIsLoading

    private var nextStepIsLoading: Boolean = false

    fun setNextStepIsLoading(value: Boolean) {
            nextStepIsLoading = value
            if (value) {
                // INVISIBLE keeps the button's space, so the progress bar replaces it in place.
                view!!.findViewById<Button>(R.id.button_next_step).visibility = View.INVISIBLE
                view!!.findViewById<MaterialProgressBar>(R.id.progress_bar_next_step).visibility = View.VISIBLE
            } else {
                view!!.findViewById<Button>(R.id.button_next_step).visibility = View.VISIBLE
                view!!.findViewById<MaterialProgressBar>(R.id.progress_bar_next_step).visibility = View.INVISIBLE
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNextStepImplemented()) {
            updateNextStepText()
            this.view!!.findViewById<Button>(R.id.button_next_step).setOnClickListener(getNextStepListener())
        }
    }

    fun setNextStepFormField(field: FormField) {
        field.contentText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only Done is consumed; returning false for other actions lets the editor handle
                // them as usual. The listener receives the text field, not the button, and runs
                // whatever the button's enabled or loading state. A null listener still consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getNextStepListener()?.onClick(v)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Can be called again to refresh the label after getNextStepText starts returning a different
     * value.
     */
    fun updateNextStepText() {
        view!!.findViewById<Button>(R.id.button_next_step).text = getNextStepText()
    }
}
