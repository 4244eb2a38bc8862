/*
 * Plain postal address value; country code and US state may be null.
 */
package com.ixrotec.autopartage.data.local.entity

data class Address(
    val street: String,
    val building: String,
    val neighborhood: String,
    val zipcode: String,
    val city: String,
    val isoCountryCode: String?,
    val usState: String?
)
