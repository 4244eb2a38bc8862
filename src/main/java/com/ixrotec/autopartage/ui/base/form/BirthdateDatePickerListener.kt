/*
 * Writes the date chosen in the birthdate picker back into the owning form activity.
 */
package com.ixrotec.autopartage.ui.base.form

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.DateFormat
import java.util.Calendar

/**
 * Birthdate Date picker dialog listener
 */
internal class BirthdateDatePickerListener(private val activity: BaseFormActivity<*, *>) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // Only year, month and day are replaced, so the stored Date keeps the current time of day.
        cal.set(year, monthOfYear, dayOfMonth)

        activity.fieldBirthdate.error = null
        activity.fieldBirthdate.text(DateFormat.getDateInstance().format(cal.time))
        activity.birthdate = cal.time
    }
}
