/*
 * Configures a RecyclerView in one constructor call by installing the given adapter, a
 * LinearLayoutManagerSmoothScroll, a fade-in item animator and, on request, a divider and
 * drag/swipe handling. All setup runs once in init, and the only thing exposed afterwards is
 * itemTouchHelper, which stays null unless item touch was enabled.
 */
package com.ixrotec.autopartage.utils.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.ItemTouchHelperAdapter
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.SimpleItemTouchHelperCallback

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.ItemTouchHelper

import jp.wasabeef.recyclerview.animators.FadeInAnimator

class RecyclerViewHelper<H : RecyclerView.ViewHolder>(val recyclerView: RecyclerView, var adapter: RecyclerView.Adapter<H>, enableItemTouch: Boolean = false, showDivider: Boolean = true, reverseLayout: Boolean = false) {

    var itemTouchHelper: ItemTouchHelper? = null

    init {
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManagerSmoothScroll(recyclerView.context)
        // Reversed mode sets both flags, so the first adapter item sits at the bottom and the list
        // fills from the end.
        if (reverseLayout) {
            layoutManager.stackFromEnd = true
            layoutManager.reverseLayout = true
        }
        recyclerView.layoutManager = layoutManager

        val itemAnimator = FadeInAnimator(FastOutSlowInInterpolator()).apply {
            moveDuration = 200L
        }
        recyclerView.itemAnimator = itemAnimator
        if (showDivider) {
            // The divider gets the same reversed flag, so in reversed lists it is drawn against
            // each child's top edge.
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(ContextCompat.getColor(recyclerView.context, R.color.grey_dark), 1.dpToPixel(), reversed = reverseLayout))
        }

        if (enableItemTouch) {
            // The adapter must implement ItemTouchHelperAdapter, or this cast throws
            // ClassCastException during construction.
            val callback = SimpleItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(recyclerView)
            this.itemTouchHelper = touchHelper

        }
    }
}
