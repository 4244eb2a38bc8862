package com.ixrotec.autopartage.utils.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.ItemTouchHelperAdapter
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.SimpleItemTouchHelperCallback

import g.h.k.a
import g.m.a.a.b
import g.s.e.k_2

import n.a.a.a.e

/**
 * With enableItemTouch, the adapter must implement ItemTouchHelperAdapter, or the cast throws
 * ClassCastException.
 */
class RecyclerViewHelper<H : RecyclerView.b0>(val recyclerView: RecyclerView, var adapter: RecyclerView.e<H>, enableItemTouch: Boolean = false, showDivider: Boolean = true, reverseLayout: Boolean = false) {

    /**
     * Stays null unless enableItemTouch was true.
     */
    var itemTouchHelper: k_2? = null

    init {
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManagerSmoothScroll(recyclerView.context)
        // stackFromEnd and reverseLayout are set together so items fill from the bottom in reverse
        // order.
        if (reverseLayout) {
            layoutManager.stackFromEnd = true
            layoutManager.reverseLayout = true
        }
        recyclerView.layoutManager = layoutManager

        val itemAnimator = e(b()).apply {
            moveDuration = 200L
        }
        recyclerView.itemAnimator = itemAnimator
        if (showDivider) {
            // The divider is told about reverseLayout so it is drawn against the correct edge.
            recyclerView.g(SimpleDividerItemDecoration(a.b(recyclerView.context, R.color.grey_dark), 1.dpToPixel(), reversed = reverseLayout))
        }

        if (enableItemTouch) {
            val callback = SimpleItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
            val touchHelper = k_2(callback)
            touchHelper.f(recyclerView)
            this.itemTouchHelper = touchHelper

        }
    }
}
