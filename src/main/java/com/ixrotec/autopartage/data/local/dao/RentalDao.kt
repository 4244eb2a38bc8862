/*
 * Room access to rentals: plain reads, observed reads, and a transactional merge that makes the
 * local table match a remote list. The merge converts responses to Rental entities and walks both
 * uid-sorted lists together. CompleteRental joins each rental to its car category via
 * carCategoryUID.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Rental
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface RentalDao : BaseDao<Rental> {

    @Query("SELECT * FROM rentals")
    fun getRentals(): Single<List<Rental>>

    @Query("SELECT * FROM rentals")
    fun observeRentals(): Flowable<List<CompleteRental>>

    /**
     * With several InProgress rows Room yields only the first; with none the Maybe completes
     * empty.
     */
    @Query("SELECT * FROM rentals WHERE status = 'InProgress'")
    fun getOngoinRental(): Maybe<CompleteRental>

    /**
     * Emits the latest-dated rental whatever its status.
     */
    @Query("SELECT * FROM rentals ORDER BY date DESC LIMIT 1")
    fun observeMostRecentRentalEnded(): Flowable<CompleteRental>

    @Transaction
    fun mergeFromRemote(rentalsResponse: List<RentalsResponse>) {
        val localRentals = getRentals().blockingGet().sortedBy { it.uid }
        val remoteRentals = rentalsResponse.map { Rental(it) }.sortedBy { it.uid }
        var localIndex = 0
        var remoteIndex = 0

        // Both lists are sorted by uid: walk them together, inserting remote-only,
        // updating matching and deleting local-only rentals.
        while (true) {
            if (localIndex < localRentals.size) {
                if (remoteIndex >= remoteRentals.size) {
                    delete(localRentals[localIndex++])
                } else {
                    // Example: local uids [a, c], remote [b, c]: a<b deletes a, b<c inserts b,
                    // c==c updates c, then both lists are done.
                    when {
                        localRentals[localIndex].uid > remoteRentals[remoteIndex].uid -> insert(remoteRentals[remoteIndex++])
                        localRentals[localIndex].uid == remoteRentals[remoteIndex].uid -> {
                            update(remoteRentals[remoteIndex++])
                            localIndex++
                        }
                        else -> delete(localRentals[localIndex++])
                    }
                }
            } else if (remoteIndex < remoteRentals.size) {
                insert(remoteRentals[remoteIndex++])
            } else {
                // Each pass advances at least one index, so this is reached after at most local
                // plus remote steps.
                break
            }
        }
    }

    data class CompleteRental(
            @Embedded var rental: Rental? = null,

            @Relation(entity = CarCategory::class, parentColumn = "carCategoryUID", entityColumn = "uid")
            var _carCategories: List<CarCategory> = mutableListOf()
    ) {
        /**
         * Throws NoSuchElementException when no car category matches carCategoryUID.
         */
        val carCategory
            get() = _carCategories.first()
    }
}
