/*
 * Station id plus car category strings, null when not given.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

data class StationDetailsPreResaModel(val stationId: String, val carCategories: ArrayList<String>? = null)
