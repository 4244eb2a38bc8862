/*
 * Minimal view and presenter contracts: the view shows request errors, and the presenter attaches
 * to a view along with its lifecycle.
 */
package com.ixrotec.autopartage.ui.base

import androidx.lifecycle.Lifecycle
import com.ixrotec.autopartage.data.model.RequestError

class BaseContract {
    interface View {
        fun displayError(requestError: RequestError)

        fun displayErrorDetailed(throwable: Throwable, requestError: RequestError)
    }

    interface Presenter<in V : View> {
        fun attachView(view: V, lifecycle: Lifecycle)
    }
}
