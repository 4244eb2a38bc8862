/*
 * Contract pairing a first-choice view, which supplies localized home and work favorite names,
 * with its presenter type.
 */
package com.ixrotec.autopartage.ui.map.firstchoice

import com.ixrotec.autopartage.ui.base.BaseContract
import com.ixrotec.autopartage.ui.base.BasePresenter

interface FirstChoiceContract {
    interface View : BaseContract.View {

        val homeWorkKeyString: Pair<String, String>
    }
    abstract class Presenter : BasePresenter<View>()
}
