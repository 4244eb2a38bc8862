package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * A single vehicle available for rental.
 *
 * @property id the vehicle's unique id.
 * @property category the vehicle's category descriptor.
 * @property hrid the vehicle's human-readable id.
 * @property batteryLevel the vehicle's battery level.
 * @property slot the charge point the vehicle is at.
 * @property availableForSubscriber whether the vehicle is available for the package.
 */
data class RentalAvailVehiclesResponse(
    @Json(name = "id") val id: String,
    @Json(name = "hrid") val hrid: String,
    @Json(name = "category") val category: String,
    @Json(name = "battery_level") val batteryLevel: Int,
    @Json(name = "available_for_package") val availableForSubscriber: Boolean,
    @Json(name = "charge_point") val slot: Int,
    @Json(name = "battery_level_warning") val batteryLevelWarning: Boolean,
)
