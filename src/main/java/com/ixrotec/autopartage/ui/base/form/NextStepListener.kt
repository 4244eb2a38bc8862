package com.ixrotec.autopartage.ui.base.form

import android.content.ContextWrapper
import android.view.View

/**
 * The next step of a form: checks the fields of the form the button belongs to, which shows the
 * first error found.
 */
internal object NextStepListener : View.OnClickListener {

    override fun onClick(view: View) {
        var context = view.context
        while (context !is BaseFormActivity<*, *> && context is ContextWrapper) {
            context = context.baseContext
        }
        (context as? BaseFormActivity<*, *>)?.isValidToNextStep()
    }
}
