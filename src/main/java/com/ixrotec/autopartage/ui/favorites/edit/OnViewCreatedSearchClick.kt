package com.ixrotec.autopartage.ui.favorites.edit

import android.view.View

/**
 * Opening the search bar takes the focus away from the name field.
 */
object OnViewCreatedSearchClick : View.OnClickListener {
    override fun onClick(v: View) {
        v.rootView.findViewById<View>(com.ixrotec.autopartage.R.id.edit_name)?.clearFocus()
    }
}
