/*
 * Sends a park pre-reservation request for one station to the adapter when a row's button is
 * clicked; the request carries only the station uid.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Context
import android.view.View
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription

/**
 * Click to pre-reserve parking spaces
 */
class UpdateParkRowPreReserveClick constructor(val station: Station,
                                               val adapter: StationDetailsAdapter,
                                               val itemView: View,
                                               val context: Context,
                                               val cStation: StationsDao.CompleteStation,
                                               val activeSubs: Subscription) : View.OnClickListener {

    /**
     * Each click pushes a new model onto the relay, so repeated clicks send repeated requests; the
     * clicked view itself is ignored.
     */
    override fun onClick(v: View?) {
        adapter.parkPreReserveRelay
                .accept(StationDetailsPreResaModel(station.uid))
    }
}
