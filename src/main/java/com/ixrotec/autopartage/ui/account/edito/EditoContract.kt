/*
 * Declares the types the edito screen shares: a section row model with a title, an optional
 * drawable background and an optional click action, plus view and presenter types.
 */
package com.ixrotec.autopartage.ui.account.edito

import androidx.annotation.DrawableRes

import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter

interface EditoContract {

    /**
     * The background and action may be null, and action defaults to null.
     */
    data class SectionModel(val name: String, @DrawableRes val background: Int?,
                            val action: android.view.View.OnClickListener? = null)

    interface View : ActivityContract.View

    abstract class Presenter : ActivityPresenter<View>()
}
