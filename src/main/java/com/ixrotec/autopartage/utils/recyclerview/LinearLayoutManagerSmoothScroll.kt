/*
 * Wraps LinearLayoutManager so that a layout pass hitting an IndexOutOfBoundsException is logged
 * instead of thrown, and so that smoothScrollToPosition runs a LinearSmoothScroller at a fixed 100
 * ms per inch.
 */
package com.ixrotec.autopartage.utils.recyclerview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.LinearSmoothScroller

import timber.log.Timber

class LinearLayoutManagerSmoothScroll(context: Context) : LinearLayoutManager(context) {

    /**
     * Only IndexOutOfBoundsException is caught, and that layout pass is abandoned; any other
     * exception still propagates.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e("meet a IOOBE in RecyclerView")
        }

    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {

            private val MILLISECONDS_PER_INCH = 100f

            // Time per pixel is 100 ms divided by screen dpi, e.g. 100 / 420 ≈ 0.24 ms on a 420
            // dpi screen, so one inch scrolls in 100 ms at any density.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = MILLISECONDS_PER_INCH / displayMetrics.densityDpi

            // Delegates to the outer manager so the scroll direction follows its orientation and
            // reverseLayout.
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? = this@LinearLayoutManagerSmoothScroll.computeScrollVectorForPosition(targetPosition)
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
