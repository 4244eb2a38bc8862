package com.ixrotec.autopartage.ui.base.form

import android.app.AlertDialog
import android.view.View
import com.ixrotec.autopartage.utils.app.country.Country

/**
 * Opens the list of the states of the United States; the one picked becomes the form's state.
 */
internal class StateSelectorListener(private val activity: BaseFormActivity<*, *>) : View.OnClickListener {

    override fun onClick(view: View?) {
        val states = Country.usStates()
        AlertDialog.Builder(activity)
                .setItems(states.map { it.name }.toTypedArray()) { _, which ->
                    val state = states[which]
                    activity.state = state.code
                    activity.fieldState.error = null
                    activity.fieldState.text(state.name)
                }
                .show()
    }
}
