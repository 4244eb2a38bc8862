package com.ixrotec.autopartage.utils.analytics

/**
 * Every method is a no-op, so calls have no side effects.
 */
object Tracking {
    // region Public Methods

    fun deepLinkApplicationLaunch(url: String, referringApplication: String?) {
        // Pour l'instant on ne log rien
    }

    fun legalInformationShow() {
        // Pour l'instant on ne log rien
    }
//endregion
}
