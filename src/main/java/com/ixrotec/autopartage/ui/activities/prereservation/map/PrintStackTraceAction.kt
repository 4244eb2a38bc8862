/*
 * Rx error handler that only prints the throwable's stack trace.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map

object PrintStackTraceAction : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        t.printStackTrace()
    }
}
