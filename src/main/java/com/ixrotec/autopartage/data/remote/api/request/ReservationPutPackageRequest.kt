/*
 * Body naming the replacement package under the JSON key "new_package".
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationPutPackageRequest(@field:Json(name = "new_package") val newPackage: String)
