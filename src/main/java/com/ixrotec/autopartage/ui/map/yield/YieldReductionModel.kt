/*
 * Yield message for a price reduction, shown as a green row.
 */
package com.ixrotec.autopartage.ui.map.yield

data class YieldReductionModel (override val message: String): YieldModel(message)
