package com.ixrotec.autopartage.utils.recyclerview.itemtouch

import androidx.recyclerview.widget.RecyclerView

import g.s.e.k_2

/**
 * [ItemTouchHelper.Callback] which uses an [ItemTouchHelperAdapter] to notify the [RecyclerView.Adapter].
 */
open class SimpleItemTouchHelperCallback(
    private val adapter: ItemTouchHelperAdapter
): k_2.d_2() {
    /**
     * Vertical drag plus horizontal swipe; subclasses may still turn either gesture off.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.b0): Int {
        val dragFlags = 3 // up or down
        return k_2.d_2.makeMovementFlags(dragFlags, 48 /* start or end */)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true


    /**
     * The adapter's answer is ignored, so every move is reported as accepted.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.b0, target: RecyclerView.b0): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.b0, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }
}
