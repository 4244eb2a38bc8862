/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchHelperAdapter: a vertical drag becomes
 * onItemMove with the two adapter positions, and a horizontal swipe becomes onItemDismiss.
 * Long-press drag is off, so a drag only begins when startDrag is called on the ItemTouchHelper.
 */
package com.ixrotec.autopartage.utils.recyclerview.itemtouch

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * [ItemTouchHelper.Callback] which uses an [ItemTouchHelperAdapter] to notify the [RecyclerView.Adapter].
 */
open class SimpleItemTouchHelperCallback(
    private val adapter: ItemTouchHelperAdapter
): ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = 3 // up or down
        // makeMovementFlags takes the drag directions first and the swipe directions second.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 48 /* start or end */)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true


    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        // Returning true tells ItemTouchHelper the move was applied, whatever onItemMove returned,
        // so the adapter must reorder its data and notify itself.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }
}
