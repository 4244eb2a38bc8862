/*
 * Subclasses BottomSheetBehavior and overrides each nested-scroll and touch hook to do nothing and
 * report that nothing was handled. Since the sheet no longer follows drags, flings or scrolling
 * children, its state changes only when code sets it.
 */
package com.ixrotec.autopartage.utils.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * [BottomSheetBehavior] for [V]-views which do not intercept nested-scroll and touch events for the parent.
 */
class UserLockBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    /**
     * CoordinatorLayout calls this constructor when the behavior is named as a layout_behavior in
     * XML.
     */
    @SuppressWarnings("RestrictedApi")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returning false from both overloads means this behavior takes no part in the nested scroll,
     * so it gets none of that scroll's later callbacks.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int
    ) = false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = false

    /**
     * consumed is left unchanged, so the scrolling child keeps the whole dy.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ) = false

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View) {
    }

    /**
     * Returning false from both touch hooks passes events on to the sheet's children instead of
     * dragging the sheet.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) = false

}
