/*
 * Pairs a View interface with an abstract Presenter typed on that View, both extending the shared
 * base map contract and presenter.
 */
package com.ixrotec.autopartage.ui.map.subskiosks.map

import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageContract
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartagePresenter

interface SubsKiosksMapContract {

    interface View : BaseMapAutoPartageContract.View

    abstract class Presenter : BaseMapAutoPartagePresenter<View>()
}
