/*
 * Declares the view and presenter types that bind the activity-type chooser modal to the base
 * framework.
 */
package com.ixrotec.autopartage.ui.activities.history

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface ActivitiesChooserContract {
    interface View : BaseContract.View

    abstract class Presenter : BasePresenter<View>()
}
