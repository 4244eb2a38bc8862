/*
 * Mutable car category record holding a string uid, a name and an integer ordering.
 */
package com.ixrotec.autopartage.data.local.entity

data class CarCategory(var uid: String, var name: String, var ordering: Int)
