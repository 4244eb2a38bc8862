package com.ixrotec.autopartage.utils.component

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * One field of a form: its legend and its text. With an onClickListener the text opens a picker
 * instead of the keyboard.
 */
class FormField(context: Context?, val legendTextView: TextView, editText: TextView, onClickListener: View.OnClickListener? = null) {

    @get:JvmName("contentTextView")
    val contentText: TextView = editText

    /**
     * The error shown on the text; null clears it.
     */
    var error: CharSequence?
        get() = contentText.error
        set(value) {
            contentText.error = value
        }

    init {
        onClickListener?.let {
            contentText.isFocusable = false
            contentText.setOnClickListener(it)
        }
    }

    fun getContentText(): TextView = contentText

    fun textString(): String = contentText.text.toString()

    fun text(text: CharSequence?) {
        contentText.text = text
    }

    /**
     * Shows the error on the field and returns false, the validation result.
     */
    fun displayError(message: String): Boolean {
        error = message
        contentText.requestFocus()
        return false
    }

    fun setVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        legendTextView.visibility = visibility
        contentText.visibility = visibility
    }

    fun setLocked(locked: Boolean) {
        contentText.isEnabled = !locked
    }

    /**
     * The keyboard's Done action on this field runs the listener, as the next-step button does.
     */
    fun setNextStepListener(listener: View.OnClickListener) {
        contentText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.onClick(view)
                true
            } else {
                false
            }
        }
    }
}
