/*
 * Links one pre-reservation id to one car category UID.
 */
package com.ixrotec.autopartage.data.local.entity

data class PreReservationCarCategory(
        var preReservationId: Int,
        var carCategoryUID: String
)
