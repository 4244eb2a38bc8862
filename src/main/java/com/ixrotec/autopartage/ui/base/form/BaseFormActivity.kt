/*
 * Provides a base screen for forms that collect personal details, an address and contact data,
 * with each group switched on or off by an overridable flag. onCreate sets up the toolbar when the
 * layout has one, then calls loadFields, which wraps the legend and input views of each enabled
 * group in a FormField. The birthdate, country and state fields get click listeners that open
 * pickers. isValidToNextStep checks the enabled address and contact fields in a fixed order. For
 * country and state it reads countryIso and state rather than the text of those fields.
 */
package com.ixrotec.autopartage.ui.base.form

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.nextstep.NextStepActivity
import com.ixrotec.autopartage.utils.app.country.Country
import com.ixrotec.autopartage.utils.component.FormField
import java.util.Calendar
import java.util.Date

abstract class BaseFormActivity<V : ActivityContract.View, P : ActivityContract.Presenter<V>> : NextStepActivity<V, P>() {

    /**
     * Stays uninitialized until a date is picked, so call isBirthdateInitialized before reading
     * it.
     */
    lateinit var birthdate: Date

    /**
     * Each field is assigned in loadFields only when its group flag is true. Reading a field of a
     * disabled group throws UninitializedPropertyAccessException.
     */
    lateinit var fieldBirthdate: FormField
    lateinit var fieldCity: FormField
    lateinit var fieldCountry: FormField
    lateinit var fieldEmail: FormField
    lateinit var fieldFirstName: FormField
    lateinit var fieldLandPhone: FormField
    lateinit var fieldLastName: FormField
    lateinit var fieldMobilePhone: FormField
    lateinit var fieldState: FormField
    lateinit var fieldStreet: FormField
    lateinit var fieldZipCode: FormField

    /**
     * An empty countryIso counts as no country chosen in isValidToNextStep. A state is required
     * only when countryIso is "US".
     */
    var countryIso: String = ""
    var state: String = ""

    private var isNextStepImplemented = false

    /**
     * loadFields and isValidToNextStep both read these flags. When a flag is true, loadFields
     * looks up that group's legend and edit views by ID, so the layout must provide them.
     */
    open val hasPersonalInformation = true
    open val hasAddress = true
    open val hasContact = true

    open fun loadFields(context: Context) {
        if (hasPersonalInformation) {
            // prénom
            fieldFirstName = FormField(context, findViewById(R.id.text_legend_first_name), findViewById(R.id.edit_first_name))
            // nom de famille
            fieldLastName = FormField(context, findViewById(R.id.text_legend_last_name), findViewById(R.id.edit_last_name))
            // date de naissance
            fieldBirthdate = FormField(context, findViewById(R.id.text_legend_birthdate), findViewById(R.id.edit_birthdate), birthdateListener)
        }

        if (hasAddress) {
            // rue
            fieldStreet = FormField(context, findViewById(R.id.text_legend_street), findViewById(R.id.edit_street))
            // code postal
            fieldZipCode = FormField(context, findViewById(R.id.text_legend_zip_code), findViewById(R.id.edit_zip_code))
            // ville
            fieldCity = FormField(context, findViewById(R.id.text_legend_city), findViewById(R.id.edit_city))
            // pays
            fieldCountry = FormField(context, findViewById(R.id.text_legend_country), findViewById(R.id.edit_country), countrySelectorListener)
            // etat
            fieldState = FormField(context, findViewById(R.id.text_legend_state), findViewById(R.id.edit_state), stateSelectorListener)
        }

        if (hasContact) {
            // courriel
            fieldEmail = FormField(context, findViewById(R.id.text_legend_email), findViewById(R.id.edit_email))
            // phone portable
            fieldMobilePhone = FormField(context, findViewById(R.id.text_legend_mobile_phone), findViewById(R.id.edit_mobile_phone))
            // phone fixe
            fieldLandPhone = FormField(context, findViewById(R.id.text_legend_land_phone), findViewById(R.id.edit_land_phone))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar setup runs only when the layout has a toolbar_title. In that case it also
        // expects a view with id toolbar, since that lookup is used without a null check.
        if (findViewById<View>(R.id.toolbar_title) != null) {
            (findViewById<View>(R.id.toolbar_title) as TextView).text = getString(R.string.user_info_title)
            // Toolbar
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                // Handle back click here
                onBackPressed()
            }
        }

        // Runs after super.onCreate, so the views it looks up must already be in the content view
        // by then.
        loadFields(this)
    }

    fun isBirthdateInitialized(): Boolean = ::birthdate.isInitialized

    /**
     * Strips a leading "+" or "00" and asks Country.isPrefix about the remaining digits. For
     * example, "+123" and "00123" both test "123". Empty input, "+" alone and "00" alone return
     * false, as does a number with neither prefix.
     */
    fun isCountryPrefix(num: String): Boolean {
        if (num == "") {
            return false
        }
        if (num.startsWith("+")) {
            return num.length > 1 &&
                    Country.isPrefix(num.substring(1))
        }
        return num.startsWith("00") && num.length > 2 &&
                Country.isPrefix(num.substring(2))
    }

    /**
     * Shows the state field only for "US", which matches the state rule in isValidToNextStep.
     */
    fun updateStateLayoutVisibility() {
        fieldState.setVisibility(countryIso == "US")
    }

    override fun getNextStepText(): String {
        return ""
    }

    override fun isNextStepImplemented(): Boolean {
        return isNextStepImplemented
    }

    override fun getNextStepListener(): View.OnClickListener {
        return nextStepListener
    }

    /**
     * Stops at the first failing rule and returns displayError's result for that field, so each
     * call shows only one error. Street must be 1–100 characters, zip code 1–10 and city 1–50.
     * Personal information fields are not checked here.
     */
    open fun isValidToNextStep(): Boolean {
        if (hasAddress) {
            if (fieldStreet.textString().length == 0) {
                return fieldStreet.displayError(getString(R.string.error_contact_street))
            } else if (fieldStreet.textString().length > 100) {
                return fieldStreet.displayError(getString(R.string.error_contact_street_too_long))
            } else if (fieldZipCode.textString().length == 0) {
                return fieldZipCode.displayError(getString(R.string.error_contact_zip_code))
            } else if (fieldZipCode.textString().length > 10) {
                return fieldZipCode.displayError(getString(R.string.error_contact_zip_code_too_long))
            } else if (fieldCity.textString().length == 0) {
                return fieldCity.displayError(getString(R.string.error_contact_city))
            } else if (fieldCity.textString().length > 50) {
                return fieldCity.displayError(getString(R.string.error_contact_city_too_long))
            } else if (countryIso.length == 0) {
                return fieldCountry.displayError(getString(R.string.error_contact_country))
            } else if (countryIso == "US" && state.length == 0) {
                return fieldState.displayError(getString(R.string.error_contact_state))
            }
        }

        if (hasContact) {
            // Email length is checked before the either-or rule. An email over 75 characters
            // therefore fails even when a mobile number is given.
            if (fieldEmail.textString().length > 75) {
                return fieldEmail.displayError(getString(R.string.error_contact_email_too_long))
            }

            // either a mobile phone or an e-mail is required
            if (fieldMobilePhone.textString().length == 0) {
                // An empty email is accepted whenever the mobile phone has text. If both are
                // empty, the error goes on the email field.
                if (fieldEmail.textString().length == 0) {
                    return fieldEmail.displayError(getString(R.string.error_contact_email_phone_wrong))
                }
            }
        }

        return true
    }

    // BIRTHDATE
    private val birthdateListener = View.OnClickListener {
        // Inside this lambda, this is the activity. The dialog opens on today's date.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        val datePickerDialog = DatePickerDialog(this, R.style.DateDialog, BirthdateDatePickerListener(this), year, month, day)
        // Setting maxDate to the current moment prevents picking a future birthdate.
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * These listeners are initialized during construction, before onCreate calls loadFields, so
     * loadFields receives them already set.
     */
    private val countrySelectorListener: View.OnClickListener = CountrySelectorListener(this)
    private val stateSelectorListener: View.OnClickListener = StateSelectorListener(this)

    private val nextStepListener = NextStepListener
}
