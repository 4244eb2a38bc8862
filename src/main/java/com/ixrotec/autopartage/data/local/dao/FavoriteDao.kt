/*
 * Stores user favorites and loads them joined with their stations. CompleteFavorite pairs one
 * Favorite row with the station rows whose uid equals its station_uid. Room fills these through
 * the @Relation inside a transaction. updateAllFavorites replaces the whole table. It clears it,
 * gives an ordering to favorites that have none, and inserts each favorite that has no station or
 * whose station exists.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.manager.StationDataManager

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface FavoriteDao : BaseDao<Favorite> {

    class CompleteFavorite {
        @Embedded
        var favorite : Favorite? = null
        @Relation(parentColumn = "station_uid", entityColumn = "uid", entity = Station::class)
        var _stations: List<StationsDao.CompleteStation> = ArrayList()

        /**
         * Throws NoSuchElementException when no station matched; completeStation returns null
         * instead.
         */
        fun getCompleteStation() = _stations.first()

        /**
         * The station, or null when no station row matches station_uid.
         */
        @get:JvmName("completeStationOrNull")
        val completeStation: StationsDao.CompleteStation?
            get() = _stations.firstOrNull()

        override fun toString(): String {
            return "CompleteFavorite(favorite=$favorite, _stations=$_stations)"
        }
    }

    @Transaction
    @Query("SELECT * FROM favorites ORDER BY ordering ASC")
    fun observeFavorites() : Flowable<List<CompleteFavorite>>

    @Query("SELECT * FROM favorites ORDER BY ordering ASC")
    fun getFavorites() : Single<List<Favorite>>

    @Query("DELETE FROM favorites")
    fun delete()

    @Transaction
    fun updateAllFavorites(favorites: List<Favorite>){
        // sort list: favorites without ordering go at the end
        delete()
        val listWithIds = favorites.filter { it.ordering != null }.sortedBy { it.ordering }.toMutableList()
        val listWithNoId = favorites.filter { it.ordering == null }.toMutableList()
        // Example: orderings [5,2] plus two nulls sort to [2,5], maxIndex starts at 5, and the
        // nulls get 6 and 7, written into the caller's objects. With no ordered favorites,
        // numbering starts at 1.
        var maxIndex : Int = if(listWithIds.size > 0) listWithIds.last().ordering!! else 0
        for(favorite : Favorite in listWithNoId){
            maxIndex++
            favorite.ordering = maxIndex
        }
        listWithIds.addAll(listWithNoId);
        for(favorite : Favorite in listWithIds) {
            if (favorite.stationUID != null) {
                val foundStation =
                    StationDataManager.getStationByIdTransaction(favorite.stationUID)
                // A favorite whose station is not found locally is dropped rather than inserted.
                if (foundStation != null) {
                    insert(favorite)
                }
            } else {
                insert(favorite)
            }

        }
    }
}
