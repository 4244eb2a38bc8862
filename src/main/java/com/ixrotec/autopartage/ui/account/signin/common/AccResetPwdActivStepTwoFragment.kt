package com.ixrotec.autopartage.ui.account.signin.common

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.nextstep.NextStepFragment
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.component.FormField
import com.ixrotec.autopartage.utils.system.KeyboardHelper

/**
 * This fragment is responsible for displaying the second step of the
 * "account activation" and "reset password" processes.
 */
abstract class AccResetPwdActivStepTwoFragment<V : BaseContract.View, P : BaseContract.Presenter<V>>: NextStepFragment<V, P>() {

    // region SCREEN UI VARIABLES

    /** Input field to enter the activation key. */
    lateinit var fieldActivationKey: FormField

    /** Input field to enter the user password. */
    lateinit var fieldPassword: FormField

    // endregion


    // region BASE CLASS FUNCTIONS

    abstract fun createSaveScreenArguments(): String?

    abstract fun isValidToNextStep(): Boolean

    // endregion


    // region LIFECYCLE FUNCTIONS

    override fun onBackPressed(): Boolean {
        // Clears the screen saved in onResume before closing the activity. Returning true marks
        // the back press as handled.
        NavigationHelper.unsaveCurrentScreen()
        this.activity?.finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen leaves the foreground.
        KeyboardHelper.hideKeyboard(this.context, this.view)
    }

    override fun onResume() {
        super.onResume()
        // Saved again on every resume. createSaveScreenArguments may return null.
        NavigationHelper.saveCurrentScreen(this, createSaveScreenArguments())
    }

    /**
     * Both fields are lateinit, so isValidToNextStep implementations that read them must not run
     * before this method assigns them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context: Context = view.context

        // Create my text and input views
        fieldActivationKey = FormField(context,
                requireView().findViewById(R.id.text_legend_activation_key),
                requireView().findViewById(R.id.edit_activation_key))
        fieldPassword = FormField(context,
                requireView().findViewById(R.id.text_legend_password),
                requireView().findViewById(R.id.edit_password))

        // Prevent going to the next step with invalid data
        setNextStepIsEnabled(false)

        // Add the necessary listeners
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextStepIsEnabled(isValidToNextStep())
            }
        }
        // One watcher serves both fields, so editing either one checks the rule again for both.
        fieldActivationKey.contentText.addTextChangedListener(watcher)
        fieldPassword.contentText.addTextChangedListener(watcher)

        // Focus the layout activation key when we arrive on the screen
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_activation_key).requestFocus()
    }

    // endregion
}
