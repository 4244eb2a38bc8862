/*
 * Shows the favourite places in a RecyclerView and, in edit mode, lets the user reorder them by
 * dragging a handle and delete them with a button tapped twice. Two lists are kept:
 * initialFavorites, cloned from the last list received, and favorites, the clones that are shown,
 * flagged and reordered; isDifferent compares them by uuid and name, and revertChanges copies the
 * first onto the second. Taps, drag starts and confirmed deletions leave through three
 * PublishRelays, and the moves themselves arrive through onItemMove. The empty home and work rows
 * show no distance, and in edit mode neither a delete button nor a drag handle.
 */
package com.ixrotec.autopartage.ui.favorites

import android.annotation.SuppressLint
import android.location.Location
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.AddressViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.EmptyHomeViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.EmptyWorkViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.FavoriteViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.HomeViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.StationViewModel
import com.ixrotec.autopartage.ui.favorites.FavoritesContract.WorkViewModel
import com.ixrotec.autopartage.utils.map.DistanceUtils
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.itemtouch.ItemTouchHelperAdapter

import io.reactivex.Observable

import java.util.Collections

/**
 * The favourites, home and work first. In edit mode the rows are dragged by their handle and
 * deleted in two taps (ask, confirm); the order is the one sent when the edit is confirmed, and
 * revertChanges brings back the list as it was received.
 */
class FavoritesAdapter(private val location: Location?) : RecyclerView.Adapter<RecyclerViewHolder>(), ItemTouchHelperAdapter {

    /** The list as the server last gave it. */
    private var initialFavorites: List<FavoriteViewModel> = ArrayList()

    /** The list shown, reordered in edit mode. */
    var favorites: List<FavoriteViewModel> = ArrayList()
        /**
         * Only the adapter replaces the list; outside code can read the current order but not swap
         * it.
         */
        private set

    /**
     * Read when rows are bound: edit mode hides the distance and shows the delete button and drag
     * handle of rows that are not placeholders.
     */
    private var isEditMode = false

    private val itemClickedRelay = PublishRelay.create<FavoriteViewModel>()
    /**
     * Emits the holder whose drag handle got a touch down.
     */
    private val itemStartDragRelay = PublishRelay.create<RecyclerView.ViewHolder>()
    private val itemDeletedRelay = PublishRelay.create<FavoriteViewModel>()

    override fun getItemCount(): Int = favorites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_favorite, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val model = favorites[position]
        holder.itemView.run {
            val isPlaceholder = model is EmptyHomeViewModel || model is EmptyWorkViewModel
            findViewById<ImageView>(R.id.img_favorite).setImageResource(when (model) {
                is HomeViewModel, is EmptyHomeViewModel -> R.drawable.ic_favorite_home
                is WorkViewModel, is EmptyWorkViewModel -> R.drawable.ic_favorite_work
                is StationViewModel -> R.drawable.ic_favorite_station
                else -> R.drawable.ic_favorite_address
            })
            findViewById<TextView>(R.id.text_favorite_name).text = model.name
            findViewById<TextView>(R.id.text_favorite_details).text = when (model) {
                is StationViewModel -> model.address.formatAddress()
                is AddressViewModel -> model.address.formatAddress()
                is HomeViewModel -> model.address?.formatAddress()
                is WorkViewModel -> model.address?.formatAddress()
                else -> null
            }
            // -1 marks a row with no distance; a value is shown only when it is 0 or more, so a
            // negative result from distanceTo also hides the field.
            val distance = if (isPlaceholder) -1F else DistanceUtils.distanceTo(location, model.coordinate.latitude, model.coordinate.longitude)
            findViewById<TextView>(R.id.text_favorite_distance).run {
                // The distance is hidden in edit mode even though its text is still set.
                visibility = if (distance >= 0 && !isEditMode) View.VISIBLE else View.GONE
                text = if (distance >= 0) DistanceUtils.formatDistance(context, distance) else null
            }
            val canEdit = isEditMode && !isPlaceholder
            findViewById<Button>(R.id.button_favorite_delete).run {
                visibility = if (canEdit) View.VISIBLE else View.GONE
                // The same button asks first and confirms second: its label follows the row's
                // isDeleting flag.
                text = context.getString(if (model.isDeleting) R.string.preresa_remove_station_confirm else R.string.favorite_delete)
                setOnClickListener { onDeleteClicked(model) }
            }
            findViewById<ImageView>(R.id.img_favorite_drag).run {
                visibility = if (canEdit && model.isDraggable) View.VISIBLE else View.GONE
                setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        itemStartDragRelay.accept(holder)
                    }
                    // Returning false does not consume the touch, so the event goes on to the view
                    // after the drag start is emitted.
                    false
                }
            }
            // The listener is set again on every bind, so a recycled row emits the model it shows
            // now.
            setOnClickListener { itemClickedRelay.accept(model) }
        }
    }

    private fun onDeleteClicked(model: FavoriteViewModel) {
        // The index is looked up in the current list at tap time, since moves and deletions shift
        // positions after a row is bound; a model no longer in the list is ignored.
        val index = favorites.indexOf(model)
        if (index < 0) return
        // The first tap only flags the row and rebinds it to show the confirm label; the second
        // removes it from both lists, so neither isDifferent nor revertChanges brings it back, and
        // then emits it.
        if (!model.isDeleting) {
            model.isDeleting = true
            notifyItemChanged(index)
        } else {
            favorites = favorites.filterIndexed { i, _ -> i != index }
            initialFavorites = initialFavorites.filter { it.favoriteUuid != model.favoriteUuid }
            notifyItemRemoved(index)
            itemDeletedRelay.accept(model)
        }
    }

    /**
     * A list received while editing keeps the order being edited for the favourites still there.
     */
    fun updateList(newFavorites: List<FavoriteViewModel>) {
        // Example: editing the order C, A, B and then receiving A, B, C, D keeps C, A, B and
        // appends D, while a favourite not in the received list is dropped.
        val newList = if (isEditMode) {
            // A favourite is found by its uuid, renamed or not; the placeholders (no uuid) by their name.
            val edited = favorites.mapNotNull { old -> newFavorites.firstOrNull { it.favoriteUuid == old.favoriteUuid && (old.favoriteUuid.isNotEmpty() || it.name == old.name) } }
            edited + newFavorites.filter { it !in edited }
        } else newFavorites
        // The saved copy and the shown list are each built from clones of the received models.
        initialFavorites = newFavorites.map { it.clone() }
        setFavorites(newList.map { it.clone() })
    }

    /**
     * Every row is bound again, so a renamed row shows its new name.
     */
    private fun setFavorites(newList: List<FavoriteViewModel>) {
        // isDraggable follows the current mode, so rows received during an edit can be dragged at
        // once and rows received outside it cannot.
        newList.forEach { it.isDraggable = isEditMode }
        favorites = newList
        notifyDataSetChanged()
    }

    /**
     * True when the order or the set of favourites differs from the one received.
     */
    fun isDifferent(): Boolean =
            favorites.map { it.favoriteUuid to it.name } != initialFavorites.map { it.favoriteUuid to it.name }

    /**
     * Rebuilds the shown list from fresh clones of the saved one, which undoes the moves; the
     * result is always true.
     */
    fun revertChanges(): Boolean {
        setFavorites(initialFavorites.map { it.clone() })
        return true
    }

    fun setEditMode(editMode: Boolean) {
        // Entering or leaving edit mode clears every pending delete ask and sets the handle flag
        // on all rows.
        isEditMode = editMode
        favorites.forEach {
            it.isDraggable = editMode
            it.isDeleting = false
        }
        notifyDataSetChanged()
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The move works on a copy, since favorites is a read-only List.
        val list = ArrayList(favorites)
        if (fromPosition < toPosition) {
            // Example: moving from 1 to 3 in a, b, c, d swaps 1 and 2, then 2 and 3, giving a, c,
            // d, b: the row lands at 3 and the rows between shift up by one.
            for (i in fromPosition until toPosition) Collections.swap(list, i, i + 1)
        } else {
            // Moving up works the same way in reverse: from 3 to 1 swaps 3 and 2, then 2 and 1.
            for (i in fromPosition downTo toPosition + 1) Collections.swap(list, i, i - 1)
        }
        favorites = list
        notifyItemMoved(fromPosition, toPosition)
        // The move is always reported as done.
        return true
    }

    override fun onItemDismiss(position: Int) {
        // Rows are not swiped away (DraggableItemTouchHelperCallback); deleting is a button.
    }

    fun onItemClicked(): Observable<FavoriteViewModel> = itemClickedRelay

    fun onItemStartDrag(): Observable<RecyclerView.ViewHolder> = itemStartDragRelay

    fun onItemDeleted(): Observable<FavoriteViewModel> = itemDeletedRelay
}
