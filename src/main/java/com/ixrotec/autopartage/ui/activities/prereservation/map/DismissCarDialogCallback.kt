/*
 * Stateless singleton button callback that only dismisses the dialog it is attached to, whichever
 * button was pressed.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object DismissCarDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
