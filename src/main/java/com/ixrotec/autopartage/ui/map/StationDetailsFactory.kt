/*
 * Builds a new StationDetailsFragment through newInstance on each invocation.
 */
package com.ixrotec.autopartage.ui.map

import com.ixrotec.autopartage.ui.map.stationdetails.StationDetailsFragment

object StationDetailsFactory : () -> StationDetailsFragment {
    override fun invoke() = StationDetailsFragment.newInstance()
}
