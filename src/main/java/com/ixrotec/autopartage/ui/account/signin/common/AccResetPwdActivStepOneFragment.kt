package com.ixrotec.autopartage.ui.account.signin.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.nextstep.NextStepFragment
import com.ixrotec.autopartage.utils.component.FormField

/**
 * This fragment is responsible for displaying the first step of the
 * "account activation" and "reset password" processes.
 */
abstract class AccResetPwdActivStepOneFragment<V : BaseContract.View, P : BaseContract.Presenter<V>>: NextStepFragment<V, P>() {

    // region SCREEN UI VARIABLES

    /** Input field to enter the phone number or email address of the user's account. */
    lateinit var fieldPhoneEmail: FormField

    // endregion


    // region BASE CLASS FUNCTIONS

    override fun getNextStepText(): String {
        return getString(R.string.next_step)
    }

    /**
     * Only requires some non-whitespace text: "  " fails, " a " passes. It reads fieldPhoneEmail,
     * so it must not run before onViewCreated has assigned it. Subclasses may override it with
     * stricter rules.
     */
    open fun isValidToNextStep(): Boolean {
        return fieldPhoneEmail.textString().trim().isNotEmpty()
    }

    // endregion


    // region MAIN LIFECYCLE FUNCTIONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        // Create my text and input views
        this.fieldPhoneEmail = FormField(context,
                requireView().findViewById(R.id.text_legend_phone_email),
                requireView().findViewById(R.id.text_phone_email))

        // Prevent going to the next step with invalid data
        setNextStepIsEnabled(false)

        // Add the necessary listeners
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            // Checked on every change so the next-step button follows the current text, including
            // when the field is cleared.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextStepIsEnabled(isValidToNextStep())
            }
        }
        // The button stays disabled until the first edit, since it is switched off above and only
        // this listener checks it again.
        this.fieldPhoneEmail.contentText.addTextChangedListener(watcher)
    }

    // endregion
}
