/*
 * Hosts the sign-in form. The next-step button is enabled only while both fields are non-empty. A
 * tap puts the button in a loading state and hands the credentials to SignInPresenter. The
 * presenter answers through onUserSignInSuccess, which closes the screen with RESULT_OK, or
 * through displayError, which clears the loading state so the user can retry. The reset-password
 * and account-activation screens are started for a result; when either returns OK with
 * credentials, the fields are refilled and the sign-in is submitted at once. Deep-link extras can
 * also open step two of either flow directly.
 */
package com.ixrotec.autopartage.ui.account.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.account.signin.activation.AccActivActivity
import com.ixrotec.autopartage.ui.account.signin.resetpassword.AccResetPwdActivity
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.component.FormField
import com.ixrotec.autopartage.utils.debug.HackConfig
import com.ixrotec.autopartage.utils.kotlinextension.underline
import com.ixrotec.autopartage.utils.system.KeyboardHelper

class SignInActivity : NextStepActivity<SignInContract.View, SignInContract.Presenter>(), SignInContract.View {
    companion object {
        /**
         * Keys under which the reset-password and activation screens return credentials in their
         * result extras; onActivityResult reads them back.
         */
        const val EXTRAS_KEY_USERNAME = "EXTRAS_KEY_USERNAME"
        const val EXTRAS_KEY_PASSWORD = "EXTRAS_KEY_PASSWORD"

        /**
         * These request codes tell onActivityResult which flow has returned; results with any
         * other code go to the superclass.
         */
        private const val REQUEST_RESET_PASSWORD = 140
        private const val REQUEST_ACCOUNT_ACTIVATION = 141
    }

    override val layoutResID = R.layout.activity_sign_in

    /* ------------------------------------------------------------------------------------------ */
    /* region HERE FIELDS */
    private val viewModel by lazy { presenter as SignInPresenter }
    private lateinit var fieldEmail: FormField
    private lateinit var fieldPassword: FormField
    /* endregion */

    /* ------------------------------------------------------------------------------------------ */
    /* region IMPLEMENTATION OF SignInContract.View */
    override fun onUserSignInSuccess() {
        // The sign in is successful:
        // - Restore not clickable button
        // - Close the keyboard
        // - Tell to the parent that the user has been successfully connected
        // - Close the modal
        setNextStepIsLoading(false)
        KeyboardHelper.hideKeyboard(this, findViewById(android.R.id.content))
        setResult(Activity.RESULT_OK)
        finish()
    }
    /* endregion */

    /* ------------------------------------------------------------------------------------------ */
    /* region IMPLEMENTATION OF BaseContract.View */
    override fun initPresenter() = SignInPresenter()

    override fun displayError(requestError: RequestError) {
        super.displayError(requestError)
        // Undoes the loading state set when the tap started the request, so the button works again
        // after a failed attempt.
        setNextStepIsLoading(false)
    }
    /* endregion */

    /* ------------------------------------------------------------------------------------------ */
    /* region PRIVATE HELPER FUNCTION */
    private fun isValidToNextStep(): Boolean {
        // check if the form is valid to enable or disable the next step button
        if (fieldEmail.textString().isEmpty()) {
            return false
        }
        // Both fields must be non-empty, and no format check is made here. For example, an email
        // of "a@b" with an empty password returns false and keeps the button disabled.
        return fieldPassword.textString().isNotEmpty()
    }
    /* endregion */

    /* ------------------------------------------------------------------------------------------ */
    /* region PROTECTED OVERRIDES FUNCTION */
    override fun getNextStepText(): String =
        getString(R.string.acc_sign_in)

    override fun getNextStepListener(): View.OnClickListener = nextStepListener

    private val nextStepListener = View.OnClickListener {
        // The validity check is repeated here because onCreate also hands this listener to the
        // password field.
        if (isValidToNextStep()) {
            val username = fieldEmail.textString()
            val password = fieldPassword.textString()
            // The loading state is set before the request starts. In this screen only
            // onUserSignInSuccess and displayError clear it.
            setNextStepIsLoading(true)
            viewModel.signIn(username, password)
        }
    }

    override fun execRedirection(extras: Bundle, savedInstanceState: Bundle?): Boolean {
        // A saved instance state takes precedence over the launch extras when choosing which
        // bundle to inspect and forward.
        val pendingExtras = savedInstanceState ?: extras

        // The map keys are target screen names, and each lambda starts step two of its flow for a
        // result, forwarding the same bundle. The trailing lambda removes the deep-link data from
        // this activity's launch intent; NavigationHelper decides when it runs.
        return NavigationHelper.redirect(
            pendingExtras,
            "SCREEN_SIGN_IN",
            mapOf(

                "SCREEN_ACC_RESET_PASSWORD_STEP_TWO" to {
                    val intent = AccResetPwdActivity.createIntentWithSteps(this, 2, pendingExtras)
                    startActivityForResult(intent, REQUEST_RESET_PASSWORD)
                },

                "SCREEN_ACC_ACTIVATION_STEP_TWO" to {
                    val intent = AccActivActivity.createIntentWithSteps(this, 2, pendingExtras)
                    startActivityForResult(intent, REQUEST_ACCOUNT_ACTIVATION)
                }
            )) {
            NavigationHelper.consumeDeepLinkBundle(this.intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results from the two account flows are handled here and are ignored unless they come
        // back OK with an intent.
        if (requestCode != REQUEST_RESET_PASSWORD && requestCode != REQUEST_ACCOUNT_ACTIVATION) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
        // reset password or account activation step returned OK
        else if (resultCode == Activity.RESULT_OK && intent != null) {
            // When the result has no extras, nothing is refilled or submitted.
            intent.extras?.let {
                // refill fields with given password or credentials
                fieldEmail.text(it.getString(EXTRAS_KEY_USERNAME))
                fieldPassword.text(it.getString(EXTRAS_KEY_PASSWORD))

                // click next to immediately signin
                findViewById<Button>(R.id.button_next_step).performClick()
            }
        }
    }
    /* endregion */

    /* *********************************************************************************************
    *** ACTIVITY LIFE CYCLE
    ********************************************************************************************* */
    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this, findViewById(android.R.id.content))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // render toolbar
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_sign_in)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // show back button
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // render field
        fieldEmail = FormField(this, findViewById(R.id.text_legend_email), findViewById(R.id.edit_email))
        fieldPassword = FormField(this, findViewById(R.id.text_legend_password), findViewById(R.id.edit_password))
        fieldPassword.setNextStepListener(nextStepListener) // link DONE keyboard to login action for the password field

        // One watcher is shared by both fields, so every keystroke in either field re-evaluates
        // isValidToNextStep.
        val nextStepFieldsComponentsListener = object : TextWatcher {
            override fun afterTextChanged(output: Editable) {}
            override fun beforeTextChanged(input: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
                setNextStepIsEnabled(isValidToNextStep())
            }
        }
        // The watchers are attached before the pre-fill below, so text set there can update the
        // button state.
        fieldEmail.getContentText().addTextChangedListener(nextStepFieldsComponentsListener)
        fieldPassword.getContentText().addTextChangedListener(nextStepFieldsComponentsListener)
        // The button starts disabled until a text change makes the form valid.
        setNextStepIsEnabled(false)

        // account management
        findViewById<TextView>(R.id.button_reset_pwd).underline()
        findViewById<TextView>(R.id.button_acc_activation).underline()

        // pre-fill for debug
        HackConfig.preFillSignIn(fieldEmail, fieldPassword)

        // redirect to reset password page
        findViewById<TextView>(R.id.button_reset_pwd).setOnClickListener {
            val intent = AccResetPwdActivity.createIntentWithSteps(this)
            startActivityForResult(intent, REQUEST_RESET_PASSWORD)
        }

        // redirect to account activation page
        if (ConfigDataManager.isFeatureEnabled("show_account_activation")) {
            with(findViewById<TextView>(R.id.button_acc_activation)) {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.button_acc_activation).setOnClickListener {
                val intent = AccActivActivity.createIntentWithSteps(this)
                startActivityForResult(intent, REQUEST_ACCOUNT_ACTIVATION)
            }
        } else {
            with(findViewById<TextView>(R.id.button_acc_activation)) {
                visibility = View.INVISIBLE
            }
        }

        // Here the launch extras take precedence over the saved state, which is the reverse of the
        // order used inside execRedirection.
        tryRedirection(intent.extras ?: savedInstanceState)
    }
    /* endregion */
}
