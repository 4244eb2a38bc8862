/*
 * Adds a peek height to BaseFragment: subclasses compute it, and a global layout listener set up
 * after view creation recomputes it and pushes each value through peekHeightRelay.
 */
package com.ixrotec.autopartage.ui.base

import android.os.Bundle
import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.utils.ViewTreeObserverHelper

abstract class BaseFragmentBottomSheet<V : BaseContract.View, P : BaseContract.Presenter<V>> : BaseFragment<V, P>() {

    val peekHeightRelay: PublishRelay<Int> = PublishRelay.create()
    var lastPeekHeight: Int = 0
        private set

    abstract fun getHeight(): Int
    abstract fun peekHeight(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewTreeObserverHelper.listenGlobalLayout(view, Runnable { updatePeekHeight() })
    }

    /**
     * Stores the value before emitting it, so lastPeekHeight already equals the emitted height
     * when relay subscribers run.
     */
    fun updatePeekHeight(height: Int = peekHeight()) {
        lastPeekHeight = height
        peekHeightRelay.accept(lastPeekHeight)
    }
}
