package com.ixrotec.autopartage.utils.system

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Helpers for the virtual keyboard.
 */
object KeyboardHelper {
    /**
     * Hide the keyboard for the given [View].
     * @param context
     * @param viewWithKeyboard the View that will receive data (EditText for example).
     */
    @JvmStatic
    fun hideKeyboard(context: Context?, viewWithKeyboard: View?) {
        // A null context or view makes this a no-op.
        if (context != null && viewWithKeyboard != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(viewWithKeyboard.windowToken, 0)
        }
    }

    /**
     * Force to display the keyboard.
     */
    @JvmStatic
    fun showKeyboard(context: Context?) {
        // Forces the keyboard open without a target view; a null context does nothing.
        if (context != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }
    }

    /**
     * Display the keyboard for the given [EditText].
     * @param context
     * @param editText the [EditText] that will receive data.
     */
    @JvmStatic
    fun showKeyboard(context: Context?, editText: EditText) {
        // SHOW_IMPLICIT only asks for the keyboard; the request can be ignored, unlike the forced
        // variant.
        var imm: InputMethodManager?
        if (context != null) {
            imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
