package com.ixrotec.autopartage.data.remote.api.response

import com.squareup.moshi.Json

/**
 * Server response describing an available rental package.
 *
 * @param hrid the hrid of the package. Can be `"__default__"` for the default package.
 * @param price the price of the package, may be null.
 * @param pricePerMinute the price per minute, may be null.
 */
data class RentalAvailPackagesResponse(
    @Json(name = "hrid") val hrid: String,
    @Json(name = "available_at_station") val availableAtStation: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "caption") val caption: String?,
    @Json(name = "price") val price: Long?,
    @Json(name = "price_per_minute") val pricePerMinute: Long?,
) {
    companion object {
        const val DEFAULT_PACKAGE_HRID = "__default__"
    }

    /**
     * True only for an exact, case-sensitive match with DEFAULT_PACKAGE_HRID. Any other spelling,
     * including different case or added whitespace, counts as an ordinary package.
     */
    val isHridDefault get() = hrid == DEFAULT_PACKAGE_HRID
}
