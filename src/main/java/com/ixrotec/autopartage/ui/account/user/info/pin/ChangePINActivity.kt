/*
 * Lets the user set a new PIN by entering it together with their password. The save action is
 * enabled only while both fields are non-empty. Tapping it shows loading and hands both strings to
 * the presenter. The presenter answers through pinChangeSuccess, which stops loading, hides the
 * keyboard and closes the screen, or through displayError, which stops loading so the user can try
 * again.
 */
package com.ixrotec.autopartage.ui.account.user.info.pin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.component.FormField
import com.ixrotec.autopartage.utils.system.KeyboardHelper

class ChangePINActivity : NextStepActivity<ChangePINContract.View, ChangePINContract.Presenter>(), ChangePINContract.View {
    override fun initPresenter(): ChangePINContract.Presenter = ChangePINPresenter()

    /**
     * Casts the presenter to the concrete class; lazy, so the cast runs on first use rather than
     * at construction, and it fails if initPresenter returns another type.
     */
    private val viewModel: ChangePINPresenter by lazy { presenter as ChangePINPresenter }

    private lateinit var fieldNewPIN: FormField
    private lateinit var fieldPassword: FormField

    override val batchTrackPage = "mon_code_pin"

    override val layoutResID = R.layout.activity_change_pin

    override fun getNextStepText() = getString(R.string.save)

    /**
     * Only emptiness is checked here; neither the length nor the characters of the PIN are tested.
     */
    private fun isValidToNextStep() = fieldNewPIN.textString().isNotEmpty() &&
            fieldPassword.textString().isNotEmpty()

    /**
     * Checks validity again rather than relying on the enabled state, because the same listener is
     * also handed to the password field.
     */
    private val nextStepListener = View.OnClickListener {
        if (isValidToNextStep()) {
            val password = fieldPassword.textString()
            val newPIN = fieldNewPIN.textString()
            // Loading is turned on before the request, and both reply paths turn it off again.
            setNextStepIsLoading(true)
            viewModel.changePIN(password, newPIN)
        }
    }

    override fun getNextStepListener() = nextStepListener

    override fun pinChangeSuccess() {
        setNextStepIsLoading(false)
        // The keyboard is hidden before finish so it does not stay up over the previous screen.
        KeyboardHelper.hideKeyboard(this, findViewById(android.R.id.content))
        finish()
    }

    override fun displayError(requestError: RequestError) {
        // After the inherited error display, loading is cleared so the save action can be used
        // again.
        super.displayError(requestError)
        setNextStepIsLoading(false)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this, findViewById(android.R.id.content))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.acc_pin_change)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's back arrow goes through onBackPressed, so the keyboard is hidden on that
        // path too.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        this.fieldNewPIN = FormField(
                context = this,
                legendTextView = findViewById(R.id.text_legend_pin),
                editText = findViewById(R.id.edit_pin))

        this.fieldPassword = FormField(
                context = this,
                legendTextView = findViewById(R.id.text_legend_password),
                editText = findViewById(R.id.edit_password)
        ).apply {
            setNextStepListener(nextStepListener)
        }


        // One watcher is shared by both fields and recomputes the enabled state on every change in
        // either field.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setNextStepIsEnabled(isValidToNextStep())
            }
        }
        fieldNewPIN.getContentText().addTextChangedListener(textWatcher)
        fieldPassword.getContentText().addTextChangedListener(textWatcher)
        // Save starts disabled and is only enabled by a later text change in one of the fields.
        setNextStepIsEnabled(false)
    }
}
