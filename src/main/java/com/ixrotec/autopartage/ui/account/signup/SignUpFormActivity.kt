/*
 * Registration form on top of BaseFormActivity, which provides the name, birthdate and email
 * fields and the base checks. This class adds the password field and a list of consent check boxes
 * built from ConfigDataManager.consents. The next-step button runs the local checks, then the base
 * ones, and only then calls presenter.registerUser. The presenter answers through the view
 * callbacks in a fixed chain: onRegisterSuccess calls presenter.signIn, and the sign-in ends in
 * onUserSignInSuccess, which closes the screen, or in onUserSignInError, which shows an error.
 */
package com.ixrotec.autopartage.ui.account.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.form.BaseFormActivity
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.component.FormField

/**
 * Sign-up form: civility, names, birthdate, contact, password and the consents of the config.
 * Once registered the user is signed in, and the offer URL goes back to the caller.
 */
class SignUpFormActivity : BaseFormActivity<SignUpFormContract.View, SignUpFormContract.Presenter>(), SignUpFormContract.View {

    override val layoutResID: Int = R.layout.activity_sign_up_form

    override val hasAddress = false

    /**
     * Assigned in onCreate after super.onCreate; isValidToNextStep, register and onRegisterSuccess
     * all read it and would throw if it were still unassigned.
     */
    private lateinit var fieldPassword: FormField

    override fun initPresenter(): SignUpFormContract.Presenter = SignUpFormPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_sign_up_title)
        // Pairs the password legend with its EditText so displayError can mark this field like the
        // inherited ones.
        fieldPassword = FormField(this, findViewById(R.id.text_legend_password), findViewById<EditText>(R.id.edit_password))
        // one check box per consent of the config, its hrid as tag
        ConfigDataManager.consents.forEach { consent ->
            findViewById<LinearLayout>(R.id.layout_consents).addView(CheckBox(this).apply {
                text = consent.title
                tag = consent.hrid
            })
        }
        // The inherited next-step button is relabelled as the sign-up action and wired to register
        // instead of any base behaviour.
        with(findViewById<Button>(R.id.button_next_step)) {
            text = getString(R.string.acc_sign_up)
            setOnClickListener { register() }
        }
    }

    /**
     * Rebuilds the consent answers from the views on each call: every child of layout_consents is
     * cast to CheckBox and keyed by its tag. This only works while that layout holds nothing but
     * the boxes added in onCreate. Example: hrids "cgu" (checked) and "news" (unchecked) give
     * {cgu=true, news=false}. With duplicate hrids, the last box wins.
     */
    private fun consents(): HashMap<String, Boolean> {
        val layout = findViewById<LinearLayout>(R.id.layout_consents)
        return (0 until layout.childCount).map { layout.getChildAt(it) as CheckBox }
            .associateTo(HashMap()) { it.tag as String to it.isChecked }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, returning whatever displayError
     * returns, so one error shows at a time. The base validation runs only after every local check
     * passes.
     */
    override fun isValidToNextStep(): Boolean {
        // An empty first or last name shows a single message, attached to the last-name field.
        if (fieldFirstName.textString().isEmpty() || fieldLastName.textString().isEmpty()) {
            return fieldLastName.displayError(getString(R.string.acc_sign_up_error_name))
        }
        if (!isBirthdateInitialized()) {
            return fieldBirthdate.displayError(getString(R.string.acc_sign_up_error_birthdate))
        }
        if (fieldEmail.textString().isEmpty()) {
            return fieldEmail.displayError(getString(R.string.acc_sign_up_error_email))
        }
        if (fieldPassword.textString().isEmpty()) {
            return fieldPassword.displayError(getString(R.string.acc_sign_up_error_password))
        }
        val consents = consents()
        // The test is "!= true" rather than "== false", so a mandatory consent with no box (a null
        // entry in the map) also blocks the sign-up.
        if (ConfigDataManager.consents.any { it.mandatory && consents[it.hrid] != true }) {
            displayError(RequestError(getString(R.string.acc_sign_up_error_consents)))
            return false
        }
        return super.isValidToNextStep()
    }

    private fun register() {
        if (isValidToNextStep()) {
            // A checked Mrs radio sends 2; anything else, including neither radio checked, sends
            // 1.
            presenter.registerUser(
                if (findViewById<RadioButton>(R.id.radio_civility_mrs).isChecked) CIVILITY_MRS else CIVILITY_MR,
                fieldFirstName.textString(),
                fieldLastName.textString(),
                birthdate,
                fieldEmail.textString(),
                fieldPassword.textString(),
                consents())
        }
    }

    /**
     * Signs in with the current field values, which match what was registered unless the user
     * edited them while the request was running.
     */
    override fun onRegisterSuccess() {
        presenter.signIn(fieldEmail.textString(), fieldPassword.textString())
    }

    override fun onUserSignInSuccess() {
        // The offer URL from the launching intent is passed back unchanged; it is null if the
        // activity was started without it.
        setResult(Activity.RESULT_OK, Intent().putExtra(BUNDLE_KEY_OFFER_URL, intent.getStringExtra(BUNDLE_KEY_OFFER_URL)))
        finish()
    }

    override fun onUserSignInError() {
        displayError(RequestError(getString(R.string.acc_sign_in_error)))
    }

    companion object {
        const val BUNDLE_KEY_OFFER_URL = "BUNDLE_KEY_OFFER_URL"
        private const val CIVILITY_MR = 1
        private const val CIVILITY_MRS = 2

        /**
         * Launches this screen with the offer URL that onUserSignInSuccess later hands back in the
         * result intent under the same key.
         */
        fun startActivityForResult(activity: Activity, offersUrl: String, requestCode: Int) {
            val intent = OverrideChecker.createIntent(activity, SignUpFormActivity::class.java)
            intent.putExtra(BUNDLE_KEY_OFFER_URL, offersUrl)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
