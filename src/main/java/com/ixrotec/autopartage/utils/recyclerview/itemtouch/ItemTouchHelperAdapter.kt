/*
 * Contract through which a drag/swipe callback reports moves and dismissals to an adapter.
 */
package com.ixrotec.autopartage.utils.recyclerview.itemtouch

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
