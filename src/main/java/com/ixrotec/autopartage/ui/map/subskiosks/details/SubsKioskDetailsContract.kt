/*
 * Declares the view and presenter types for the kiosk details screen, on the plain base contract.
 */
package com.ixrotec.autopartage.ui.map.subskiosks.details

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface SubsKioskDetailsContract {

    interface View : BaseContract.View

    abstract class Presenter : BasePresenter<View>()
}
