package com.ixrotec.autopartage.utils.recyclerview.itemtouch

/**
 * Callback used to move the items in a [RecyclerView], with swipe and long-press drag disabled.
 */
class DraggableItemTouchHelperCallback(adapter: ItemTouchHelperAdapter) :
    SimpleItemTouchHelperCallback(adapter) {
    /**
     * Long-press drag is turned off, so a move only starts when the drag is begun from code.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    /**
     * This overrides the parent's true, so a swipe never reaches onItemDismiss.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
}
