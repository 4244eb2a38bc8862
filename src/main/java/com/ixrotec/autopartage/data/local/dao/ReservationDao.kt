/*
 * Stores reservations in Room and reconciles them with a server list. mergeFromRemote reads the
 * local rows, turns each ReservationResponse into a Reservation and walks both lists by id. New
 * rows go through insertCheckingForeignKeys and shared rows through updateCheckingForeignKeys, so
 * a row is written only when its subscription, its station and any car category it names can be
 * found. When a lookup fails, an insert is skipped and an existing row is deleted.
 * CompleteReservation is the shape Room fills for the observe and pending queries, joining each
 * reservation to its related rows.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ReservationDao : BaseDao<Reservation> {

    /**
     * Returns a one-shot snapshot of every row; mergeFromRemote and cancelReservation call
     * blockingGet on it, which blocks the calling thread.
     */
    @Query("SELECT * FROM $RESERVATION_TABLE_NAME")
    fun getReservations(): Single<List<Reservation>>

    @Query("DELETE FROM $RESERVATION_TABLE_NAME WHERE id = :reservationId")
    fun deleteReservationById(reservationId: Int)

    /**
     * Returns without writing anything when any lookup comes back null; a null carCategoryUID
     * needs no category check. Car categories are fetched with blockingGet on every call.
     */
    fun insertCheckingForeignKeys(reservation: Reservation) {
        if (SubscriptionDataManager.getSubscriptionByIdTransaction(reservation.subscriptionUID) == null) return
        if (StationDataManager.getStationByIdTransaction(reservation.stationUID) == null) return
        if (reservation.carCategoryUID != null && CarManager.getCarCategories().blockingGet().firstOrNull { it.uid == reservation.carCategoryUID } == null) return
        insert(reservation)
    }

    /**
     * Unlike the insert path, a reservation whose subscription, station or car category no longer
     * resolves is removed rather than kept. delete receives the incoming object, which carries the
     * same id as the stored row.
     */
    fun updateCheckingForeignKeys(reservation: Reservation) {
        if (SubscriptionDataManager.getSubscriptionByIdTransaction(reservation.subscriptionUID) == null) delete(reservation)
        else if (StationDataManager.getStationByIdTransaction(reservation.stationUID) == null) delete(reservation)
        else if (reservation.carCategoryUID != null && CarManager.getCarCategories().blockingGet().firstOrNull { it.uid == reservation.carCategoryUID } == null) delete(reservation)
        else update(reservation)
    }

    @androidx.room.Transaction
    fun cancelReservation(reservationId: Int) {
        // Searches the full list in memory; an unknown id does nothing. update writes the whole
        // row with the new status.
        getReservations().blockingGet().firstOrNull { it.id == reservationId }?.apply {
            status = Reservation.Status.CANCELLED
            update(this)
        }
    }

    @Transaction
    fun mergeFromRemote(reservations: List<ReservationResponse>) {
        // Both lists must be in ascending id order, because the loop decides which side is behind
        // by comparing the two current ids.
        val oldList = getReservations().blockingGet().sortedBy { it.id }
        val newList = reservations.map { Reservation(it) }.sortedBy { it.id }
        // Walk both id-sorted lists together: new ids are inserted, shared ids updated, missing ids deleted
        var i = 0
        var j = 0
        // Example: old ids [1,3,4] and new ids [2,3,5]. 1<2 deletes 1, 3>2 inserts 2, 3==3 updates
        // 3, 4<5 deletes 4, and the trailing loop then inserts 5.
        while (i < oldList.size) {
            // The server list is used up, so each remaining local row is absent from it and is
            // deleted.
            if (j >= newList.size) {
                delete(oldList[i])
                i++
                continue
            }
            val oldId = oldList[i].id
            val newId = newList[j].id
            when {
                // The new id is smaller than every remaining old id, so it has no local row:
                // insert it and advance only j.
                oldId > newId -> {
                    insertCheckingForeignKeys(newList[j])
                    j++
                }
                oldId == newId -> {
                    updateCheckingForeignKeys(newList[j])
                    i++
                    j++
                }
                else -> {
                    delete(oldList[i])
                    i++
                }
            }
        }
        // Any leftover new items have ids above every local id.
        while (j < newList.size) {
            insertCheckingForeignKeys(newList[j])
            j++
        }
    }

    /**
     * Room fills reservation from the row's own columns and each list from rows whose uid matches
     * the named column. Each single-value getter returns the first match, or null when there is
     * none.
     */
    open class CompleteReservation {
        @Embedded
        var reservation: Reservation? = null

        @Relation(parentColumn = "subscriptionUID", entityColumn = "uid", entity = Subscription::class)
        var _subscriptions: List<Subscription> = ArrayList()

        val subscription: Subscription? get() = _subscriptions.firstOrNull()

        @Relation(parentColumn = "stationUID", entityColumn = "uid", entity = Station::class)
        var _stations: List<Station> = ArrayList()

        val station: Station? get() = _stations.firstOrNull()

        @Relation(parentColumn = "carCategoryUID", entityColumn = "uid", entity = CarCategory::class)
        var _carCategories: List<CarCategory> = ArrayList()

        val carCategory: CarCategory? get() = _carCategories.firstOrNull()

    }

    @Transaction
    @Query("SELECT * FROM $RESERVATION_TABLE_NAME WHERE id is not null ORDER BY date DESC")
    fun observeReservations(): Flowable<List<CompleteReservation>>

    /**
     * Matches the raw status values 0 and 1 for one subscription at one station.
     */
    @Transaction
    @Query("SELECT * FROM $RESERVATION_TABLE_NAME WHERE subscriptionUID = :subscriptionId AND (status = 0 OR status = 1) AND stationUID = :stationId")
    fun getPendingReservationWithSubscriptionId(subscriptionId: String, stationId:Int): Maybe<List<CompleteReservation>>

}
