/*
 * Body pairing the new category with an integer quoted price, both under snake_case keys.
 */
package com.ixrotec.autopartage.data.remote.api.request

import com.squareup.moshi.Json

data class ReservationPutCategoryRequest(
    @field:Json(name = "new_category") val newCategory: String,
    @field:Json(name = "quoted_price") val quotedPrice: Int
)
