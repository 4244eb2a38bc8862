/*
 * Lets the user pick a country in a dialog and writes it back into the form's fields.
 */
package com.ixrotec.autopartage.ui.base.form

import android.app.AlertDialog
import android.view.View
import com.ixrotec.autopartage.utils.app.country.Country

/**
 * Opens the list of countries; the one picked becomes the form's country.
 */
internal class CountrySelectorListener(private val activity: BaseFormActivity<*, *>) : View.OnClickListener {

    override fun onClick(view: View?) {
        val countries = Country.countries()
        AlertDialog.Builder(activity)
                .setItems(countries.map { it.name }.toTypedArray()) { _, which ->
                    val country = countries[which]
                    // The form keeps the ISO code while the field shows the name; the state layout
                    // is updated after countryIso changes.
                    activity.countryIso = country.iso
                    activity.fieldCountry.error = null
                    activity.fieldCountry.text(country.name)
                    activity.updateStateLayoutVisibility()
                }
                .show()
    }
}
