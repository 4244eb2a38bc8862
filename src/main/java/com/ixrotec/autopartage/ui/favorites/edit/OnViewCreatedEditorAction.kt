/*
 * Consumes only the Done action: it hides the soft keyboard for the field's window and drops the
 * field's focus.
 */
package com.ixrotec.autopartage.ui.favorites.edit

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * "Done" on the name field closes the keyboard and leaves the field.
 */
object OnViewCreatedEditorAction : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(v.windowToken, 0)
            v.clearFocus()
            return true
        }
        // False leaves any other action to the field's default handling.
        return false
    }
}
