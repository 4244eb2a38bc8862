/*
 * Mutable count of cars for one station and category, starting at zero.
 */
package com.ixrotec.autopartage.data.local.entity

data class CarCounter(var stationUID: String, var carCategoryUID: String, var count: Int = 0)
