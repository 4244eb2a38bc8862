/*
 * Yield message for a price increase, shown as a red row.
 */
package com.ixrotec.autopartage.ui.map.yield

data class YieldOverPricingModel (override val message: String): YieldModel(message)
