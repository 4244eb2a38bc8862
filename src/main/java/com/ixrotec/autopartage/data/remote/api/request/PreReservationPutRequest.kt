/*
 * Body holding only a station list, written by Moshi under "stations".
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class PreReservationPutRequest(@field:Json(name = "stations") val stations: List<String>)
