/*
 * Carries one station's id, optional car category, optional price text and integer quoted price.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import com.ixrotec.autopartage.data.local.entity.CarCategory

data class StationDetailRentModel(val stationId: String, val carCategory: CarCategory?, val price: String?, val quotedPrice: Int)
