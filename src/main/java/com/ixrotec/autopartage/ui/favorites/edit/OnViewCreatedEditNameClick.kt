package com.ixrotec.autopartage.ui.favorites.edit

import android.view.View

/**
 * A tap on the name field puts the cursor at the end of the name.
 */
object OnViewCreatedEditNameClick : View.OnClickListener {
    override fun onClick(v: View) {
        (v as? android.widget.EditText)?.let { it.setSelection(it.text.length) }
    }
}
