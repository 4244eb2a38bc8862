/*
 * Defines the contract for the favorites screen: a View that shows refresh and edit-mode state and
 * supplies a pair of strings, a Presenter that publishes favorites as LiveData and takes updates,
 * deletions and refetches, and the row view models it publishes. Every row model shares a uuid,
 * name and coordinate plus two mutable flags, and the concrete data classes add station, address
 * or home/work details.
 */
package com.ixrotec.autopartage.ui.favorites

import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.ui.base.ActivityContract
import com.ixrotec.autopartage.ui.base.ActivityPresenter
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory

interface FavoritesContract {
    interface View : ActivityContract.View {
        val homeWorkKeyString: Pair<String, String>
        fun setRefreshing(refreshing: Boolean)
        fun setEditMode(editMode: Boolean)
    }

    abstract class Presenter : ActivityPresenter<View>() {
        abstract fun observeFavorites(): LiveData<List<FavoriteViewModel>>

        abstract fun updateFavorites(favorites: List<FavoriteViewModel>)

        abstract fun deleteFavorite(favoriteUuid: String)

        abstract fun fetchFavorites()
    }

    /**
     * The draggable and deleting flags live only in this base constructor, so the subclasses'
     * generated equals, hashCode, toString and copy ignore them. Two rows that differ only in
     * these flags compare equal.
     */
    abstract class FavoriteViewModel(
        open val favoriteUuid: String,
        open val name: String,
        open val coordinate: LatLng,
        var isDraggable: Boolean = true,
        var isDeleting: Boolean = false
    ) {
        /** Copies the view model, keeping its draggable and deleting state. */
        public abstract fun clone(): FavoriteViewModel
    }

    data class StationViewModel(
        override val favoriteUuid: String,
        override val name: String,
        val stationUuid: String,
        val address: Favorite.Address,
        override val coordinate: LatLng,
        val availabilities: StationMarkerDrawableFactory.AvailData?,
        val isChargeOnly: Boolean,
        val status: BaseStation.RentalStatus?
    ) : FavoriteViewModel(favoriteUuid, name, coordinate) {
        public override fun clone(): StationViewModel {
            // copy() builds a new instance through the base constructor with the defaults
            // (draggable true, deleting false), so both flags must be copied over afterwards or
            // the clone would lose them.
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }

    data class AddressViewModel(
        override val favoriteUuid: String,
        override val name: String,
        val address: Favorite.Address,
        override val coordinate: LatLng
    ) : FavoriteViewModel(favoriteUuid, name, coordinate) {
        public override fun clone(): AddressViewModel {
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }

    /**
     * Unlike StationViewModel, stationUuid and address are nullable here.
     */
    data class HomeViewModel(
        override val favoriteUuid: String,
        override val name: String,
        val stationUuid: String?,
        val address: Favorite.Address?,
        override val coordinate: LatLng
    ) : FavoriteViewModel(favoriteUuid, name, coordinate) {
        public override fun clone(): HomeViewModel {
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }

    data class WorkViewModel(
        override val favoriteUuid: String,
        override val name: String,
        val stationUuid: String?,
        val address: Favorite.Address?,
        override val coordinate: LatLng
    ) : FavoriteViewModel(favoriteUuid, name, coordinate) {
        public override fun clone(): WorkViewModel {
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }

    /**
     * Fixes the uuid and the zero coordinate in the superclass call, so name is the only property
     * this data class compares, hashes or copies.
     */
    data class EmptyHomeViewModel(override val name: String) : FavoriteViewModel("", name, LatLng(0.0, 0.0)) {
        public override fun clone(): EmptyHomeViewModel {
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }

    /**
     * Built like EmptyHomeViewModel, so two instances with the same name are equal whatever their
     * flags.
     */
    data class EmptyWorkViewModel(override val name: String) : FavoriteViewModel("", name, LatLng(0.0, 0.0)) {
        public override fun clone(): EmptyWorkViewModel {
            return copy().also {
                it.isDraggable = isDraggable
                it.isDeleting = isDeleting
            }
        }
    }
}
