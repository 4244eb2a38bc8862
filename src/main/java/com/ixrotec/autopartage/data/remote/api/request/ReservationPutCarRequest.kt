/*
 * Body naming the replacement car under the JSON key "new_car".
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationPutCarRequest(@field:Json(name = "new_car") val newCar: String)
