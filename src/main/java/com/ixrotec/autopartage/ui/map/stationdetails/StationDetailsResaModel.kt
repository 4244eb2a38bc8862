/*
 * Carries a station id, optional car category and price, and quoted price.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import com.ixrotec.autopartage.data.local.entity.CarCategory

data class StationDetailsResaModel(val stationId: String, val carCategory: CarCategory?, val price: String?, val quotedPrice: Int)
