/*
 * Keeps the favourites in step with the server. Each write goes to the server first and touches
 * the Favorite table only after it succeeds, on an io thread, while fetchFavorites replaces the
 * table with the server's list. The observe methods hand out the DAOs' streams, and the lookups
 * read the table synchronously through blockingGet. History rows skip the server and go straight
 * to the local database on the single background thread.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.FavoriteDao
import com.ixrotec.autopartage.data.local.dao.HistoryDao
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.local.entity.History
import com.ixrotec.autopartage.data.local.ioThread
import com.ixrotec.autopartage.data.remote.NetworkManager
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.FavoriteResponse
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Date

/**
 * The user's favourite stations and addresses (kept on the server and in the Favorite table), and
 * the history of the places looked at.
 */
object FavoriteDataManager {

    /**
     * Resolved through the database on each access rather than stored.
     */
    private val favoriteDao: FavoriteDao
        get() = AutoPartageDB.getDatabase().favoriteDao()

    private val historyDao: HistoryDao
        get() = AutoPartageDB.getDatabase().historyDao()

    fun observeFavorites(): Flowable<List<FavoriteDao.CompleteFavorite>> = favoriteDao.observeFavorites()

    fun observeHistory(): Flowable<List<HistoryDao.CompleteHistory>> = historyDao.observeHistory()

    fun getFavorites(): Single<List<Favorite>> = favoriteDao.getFavorites().subscribeOn(Schedulers.io())

    /**
     * The favourite of the station, or else of the address (same coordinates).
     */
    fun getFavorite(stationUid: String? = null, address: Favorite.Address? = null): Favorite? =
        getFavorites().blockingGet().firstOrNull { favorite ->
            (stationUid != null && favorite.stationUID == stationUid) ||
                (address != null && favorite.address?.latitude == address.latitude && favorite.address?.longitude == address.longitude)
        }

    /**
     * Blocks the caller until the table is read. Addresses match only on exact equality of both
     * coordinates, so a point slightly off a favourite's position is not found.
     */
    fun isFavorite(stationUid: String? = null, address: Favorite.Address? = null): Boolean = getFavorite(stationUid, address) != null

    /**
     * The row stored is built from the server's answer rather than from the favourite sent, so the
     * table holds what the server returned.
     */
    fun addOrEditFavorite(favorite: Favorite): Single<FavoriteResponse> =
        NetworkManager.getInstance().addOrEditFavorite(favorite)
            .observeOn(Schedulers.io())
            .doOnSuccess { favoriteDao.insert(Favorite(it)) }

    fun deleteFavorite(uid: String): Single<Response<Void>> =
        NetworkManager.getInstance().deleteFavorite(uid)
            .observeOn(Schedulers.io())
            .doOnSuccess { response ->
                if (response.isSuccessful) {
                    // Runs only after a successful answer; the whole table is read and filtered by
                    // uid, and when nothing matches, delete gets an empty array.
                    favoriteDao.delete(*favoriteDao.getFavorites().blockingGet().filter { it.uid == uid }.toTypedArray())
                }
            }

    /**
     * updateAllFavorites receives the server's full list, mapped to Favorite rows, on an io thread
     * once the answer arrives.
     */
    fun fetchFavorites(): Single<APIResultsResponse<FavoriteResponse>> =
        NetworkManager.getInstance().getFavorites()
            .observeOn(Schedulers.io())
            .doOnSuccess { response -> favoriteDao.updateAllFavorites(response.results.map { Favorite(it) }) }

    /**
     * Sends the favourites in their new order; NetworkManager stores what the server answers.
     */
    fun updateFavorites(favorites: List<Favorite>): Single<APIResultsResponse<FavoriteResponse>> =
        NetworkManager.getInstance().updateFavorites(favorites)

    /**
     * One row per station or address: looking at it again moves its date.
     */
    fun addHistory(stationUid: String?, address: Favorite.Address?, date: Date) {
        // Runs on the shared single background thread, so history writes happen in call order, and
        // this method returns before the write is done.
        ioThread {
            // The id is the hash of the station uid or, for an address, of its
            // "latitude,longitude" text, so looking at the same place again produces the same id;
            // with both arguments null the text is "null,null".
            historyDao.insert(History((stationUid ?: "${address?.latitude},${address?.longitude}").hashCode(), date, stationUid, address))
        }
    }
}
