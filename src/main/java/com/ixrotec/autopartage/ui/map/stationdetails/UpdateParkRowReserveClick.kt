/*
 * Handles a click on a station row's park reserve button by sending a reservation request to the
 * adapter's relay and switching the button to a loading state. The price is read from a shared box
 * at click time rather than when the listener is built.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Context
import android.view.View
import android.widget.Button
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription
import kotlin.jvm.internal.Ref
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * Click to reserve parking spaces
 */
class UpdateParkRowReserveClick constructor(val station: Station,
                                            val price: Ref.ObjectRef<String?>,
                                            val quotedPrice: Int,
                                            val adapter: StationDetailsAdapter,
                                            val itemView: View,
                                            val context: Context,
                                            val cStation: StationsDao.CompleteStation,
                                            val activeSubs: Subscription) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The second argument is always null here; price.element is read when the click happens,
        // so a price set after the listener was built is still sent along with quotedPrice.
        adapter.parkReserveRelay.accept(StationDetailsResaModel(station.uid, null, price.element, quotedPrice))
        // Clearing the label and showing the progress bar mark the request as pending; nothing in
        // this class restores them.
        itemView.findViewById<Button>(R.id.button_park_reserve).text = ""
        itemView.findViewById<MaterialProgressBar>(R.id.progress_bar_park_reserve).visibility = View.VISIBLE
    }
}
