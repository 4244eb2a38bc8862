/*
 * Declares the pre-reservation view and presenter types, adding nothing beyond their base types.
 */
package com.ixrotec.autopartage.ui.activities.prereservation

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface PreResaContract {

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<View>()
}
