/*
 * Declares the view and presenter types for the kiosks map activity, built on the activity base
 * contract.
 */
package com.ixrotec.autopartage.ui.map.subskiosks

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface SubsKiosksContract {

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<View>()
}
