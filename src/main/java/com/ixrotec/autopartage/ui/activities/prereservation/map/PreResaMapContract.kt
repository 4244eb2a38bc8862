/*
 * Defines how the pre-reservation map screen and its presenter work together. The presenter
 * refreshes station availabilities and pre-reserves cars or parking. The view opens priced
 * confirmation dialogs, reports success or refresh errors, and refreshes its list.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartageContract
import com.ixrotec.autopartage.ui.base.map.BaseMapAutoPartagePresenter

interface PreResaMapContract {

    abstract class Presenter : BaseMapAutoPartagePresenter<View>() {
        abstract fun refreshAvailabilities(stationIds: List<String>)
        abstract fun prereserveCar(stationIds: List<String>, carIds: ArrayList<String>, stationId: String? = null, prices: Map<String, Int>)
        abstract fun prereservePark(stationIds: List<String>, stationId: String? = null, prices: Map<String, Int>)
    }

    interface View : BaseMapAutoPartageContract.View {
        /**
         * Unlike the park variant, this one requires a non-null station id.
         */
        fun openPreResaPricedDialogCar(stationIds: List<String>, carIds: ArrayList<String>, stationId: String, prices: Map<String, Int>)

        fun openPreResaPricedDialogPark(stationIds: List<String>, stationId: String?, prices: Map<String, Int>)

        fun onPreResaSuccess()

        fun displayErrorRefreshAvailabilities(errorMessage: String)

        fun refreshList()

    }
}
