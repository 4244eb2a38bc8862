package com.ixrotec.autopartage.ui.favorites

import androidx.recyclerview.widget.DiffUtil

internal class FavoritesDiffUtilCallback(private val oldList: List<FavoritesContract.FavoriteViewModel>,
                                         private val newList: List<FavoritesContract.FavoriteViewModel>) : DiffUtil.Callback() {
    /**
     * Items match by favoriteUuid, so an edited favorite keeps its row instead of being removed and
     * re-added; the placeholders, which have no uuid, match by their name.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].favoriteUuid == newList[newItemPosition].favoriteUuid
                    && (oldList[oldItemPosition].favoriteUuid.isNotEmpty() || oldList[oldItemPosition].name == newList[newItemPosition].name)

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * A change to any field of the favorite, or to isDeleting or isDraggable, triggers a rebind
     * of the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
                    && oldList[oldItemPosition].isDeleting == newList[newItemPosition].isDeleting
                    && oldList[oldItemPosition].isDraggable == newList[newItemPosition].isDraggable
}
