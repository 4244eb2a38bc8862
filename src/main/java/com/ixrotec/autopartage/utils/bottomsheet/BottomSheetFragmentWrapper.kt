/*
 * Pairs a view's BottomSheetBehavior with the fragment shown inside the sheet. Construction makes
 * the sheet hideable with zero peek height. It then pushes the content fragment into the container
 * through the parent fragment and keeps the fragment that call returns. show, showPreview and hide
 * set the behavior's state and keep isHidden in step with it. isHidden starts true and changes
 * only through these calls, so state changes the behavior makes by itself do not reach it.
 */
package com.ixrotec.autopartage.utils.bottomsheet

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrotec.autopartage.ui.base.BaseFragment
import com.ixrotec.autopartage.ui.base.BaseFragmentBottomSheet

import timber.log.Timber

class BottomSheetFragmentWrapper(
    parentFragment: BaseFragment<*, *>,
    val bottomSheetView: View,
    private val containerViewId: Int,
    var contentFragment: BaseFragmentBottomSheet<*, *>,
    val tag: String
) {

    /**
     * BottomSheetBehavior.from throws if the view's layout params do not carry a
     * BottomSheetBehavior.
     */
    private var behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheetView)

    var isHidden = true
        private set

    // state of the behavior at construction time
    val state: Int = behavior.state

    init {
        Timber.d("[Bottom Sheet] Init fragment: %s", tag)
        setIsHideable()
        setBehaviorPeekHeight()

        // The fragment returned by the push replaces the one passed in, and the cast throws if it
        // is not a BaseFragmentBottomSheet.
        contentFragment = parentFragment.pushFragment(
            fragmentLambda = { contentFragment },
            tag = tag,
            containerId = containerViewId)
            as BaseFragmentBottomSheet<*, *>
    }

    private fun showBottomSheet(state: Int) {
        Timber.d("[Bottom Sheet] Show fragment: %s", tag)

        behavior.state = state
        isHidden = false
    }

    fun show() = showBottomSheet(BottomSheetBehavior.STATE_EXPANDED)

    /**
     * With fillParent true the sheet goes to STATE_COLLAPSED; with false it goes to
     * STATE_HALF_EXPANDED.
     */
    fun showPreview(fillParent: Boolean = true) =
        showBottomSheet(if (fillParent) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HALF_EXPANDED)

    fun hide() {
        Timber.d("[Bottom Sheet] Hide fragment: %s", tag)

        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        isHidden = true
    }

    fun setBehaviorPeekHeight(peekHeight: Int = 0) {
        behavior.peekHeight = peekHeight
    }

    fun setIsHideable(hideable: Boolean = true) {
        behavior.isHideable = hideable
    }

    /**
     * setBottomSheetCallback replaces any callback set before rather than adding another.
     */
    fun setCallback(callback: BottomSheetBehavior.BottomSheetCallback) = behavior.setBottomSheetCallback(callback)

}
