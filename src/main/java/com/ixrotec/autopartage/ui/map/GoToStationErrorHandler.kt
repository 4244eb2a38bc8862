package com.ixrotec.autopartage.ui.map

import s.a.a

/**
 * Logs the failure and swallows it, leaving the map unchanged.
 */
object GoToStationErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        a.d.a("[Map] Go to station: station not found")
    }
}
