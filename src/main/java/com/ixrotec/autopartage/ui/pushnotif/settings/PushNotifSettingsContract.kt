/*
 * Pairs a View with an ActivityPresenter bound to that View, alongside the enum and data class
 * that describe each settings row.
 */
package com.ixrotec.autopartage.ui.pushnotif.settings

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface PushNotifSettingsContract {

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<PushNotifSettingsContract.View>()

    // UI models

    enum class PushSettingsType {
        SERVICES,
        MARKETING,
        PARTNERS
    }

    /**
     * Only isChecked is mutable, so a row's checked state can change in place, and the click
     * listener defaults to null.
     */
    data class PushSettingsViewModel(
        val type: PushSettingsType,
        val name: String,
        var isChecked: Boolean,
        val description: String,
        val onClickListener: android.view.View.OnClickListener? = null
    )
}
