/*
 * Holds a package's identifier, texts and prices as nullable values, built either field by field
 * or directly from a PackageResponse.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.PackageResponse

data class Package(
        val packageHRID: String?,
        val packageName: String?,
        val packageDescription: String?,
        val packageCaption: String?,
        val packagePrice: Long?,
        val packagePricePerMinute: Long?
) {

    /**
     * Maps hrid, name, description, caption, price and pricePerMinute onto the primary
     * constructor's parameters in that order.
     */
    constructor(response: PackageResponse)
            : this(response.hrid, response.name, response.description, response.caption, response.price, response.pricePerMinute)

}
