package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.PreReservation
import com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory
import com.ixrotec.autopartage.data.local.entity.PreReservationStation
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.remote.api.response.PreReservationResponse

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface PreReservationDao : BaseDao<PreReservation> {

    /**
     * Returns a list, which is empty when no row has this id.
     */
    @Query("SELECT * FROM pre_reservations WHERE id = :id")
    fun getPreReservationById(id: Int): Single<List<CompletePreReservation>>

    @Query("SELECT * FROM pre_reservations")
    fun getPreReservations(): Single<List<PreReservation>>

    @Query("SELECT * FROM pre_reservations WHERE id IN (:ids)")
    fun getPreReservationsByIds(ids: List<Int>): Single<List<PreReservation>>

    /**
     * Matches only rows with status 'Pending' that have both this subscription and this id.
     */
    @Query("""
        SELECT *
        FROM pre_reservations
        WHERE subscriptionUID = :subscriptionUID
        AND status = 'Pending'
        AND id = :id
    """)
    fun getPendingPreReservationWithSubscriptionId(
            subscriptionUID: String,
            id: Int
    ): Maybe<List<CompletePreReservation>>

    @Query("SELECT * FROM pre_reservations")
    fun observePreReservations(): Flowable<List<CompletePreReservation>>

    /**
     * The row is written only when its subscription exists locally; otherwise it is silently
     * dropped.
     */
    fun insertCheckingForeignKeys(preReservation: PreReservation) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(preReservation.subscriptionUID)?.let {
            insert(preReservation)
        }
    }

    @Query("DELETE FROM pre_reservations WHERE id = :id")
    fun deletePreReservationById(id: Int)

    /**
     * A pre-reservation whose subscription is no longer stored locally is deleted instead of
     * updated.
     */
    fun updateCheckingForeignKeys(preReservation: PreReservation) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(preReservation.subscriptionUID)?.let {
            update(preReservation)
        } ?: run {
            delete(preReservation)
        }
    }

    /**
     *  Merge data from the [preReservationsResponse] and the local data source.
     */
    @Transaction
    fun mergeFromRemote(preReservationsResponse: List<PreReservationResponse>) {
        // Both lists must be sorted by id for the walk below to pair matching ids.
        val localPreReservations = getPreReservations().blockingGet().sortedBy { it.id }
        val remotePreReservations = preReservationsResponse.map { PreReservation(it) }.sortedBy { it.id }
        var localIndex = 0
        var remoteIndex = 0

        // The two lists (localPreReservations, remotePreReservations) are sorted
        // This algorithm iterates through the two lists at the same time and follows the following logic in every step:
        // - If there are local pre-reservations, but we are at the end of the remote list, delete current local one (there was no match)
        // - If there are remote ones, but we are at the end of local list, add current remote one (there was no match)
        // - If the current local ID is higher than the current remote one, add current remote pre-reservation (there was no
        //   corresponding local one)
        // - if the current local ID is the same as the current remote one, update current local pre-reservation
        //   (this time, there was a match!)
        // - if the current local ID is smaller than the current remote one, delete current local pre-reservation
        //   (there was no corresponding remote one).
        while (true) {
            if (localIndex < localPreReservations.size) {
                if (remoteIndex >= remotePreReservations.size) {
                    // There is a local pre-reservation, but we are at the end of the remote list
                    // This means local pre-reservation should be deleted.
                    delete(localPreReservations[localIndex++])
                } else {
                    when {
                        // Example: local ids [1,3,5] and remote ids [3,4] give: delete 1, update
                        // 3, insert 4, delete 5.
                        localPreReservations[localIndex].id > remotePreReservations[remoteIndex].id -> {
                            // There are both local pre-reservations and remote ones, local ID is higher
                            // This means remote pre-reservation should be inserted.
                            insertCheckingForeignKeys(remotePreReservations[remoteIndex++])
                        }
                        localPreReservations[localIndex].id == remotePreReservations[remoteIndex].id -> {
                            // There are both local and remote pre-reservations, and they have the same ID
                            // This means current pre-reservation should be updated.
                            updateCheckingForeignKeys(remotePreReservations[remoteIndex++])
                            localIndex++
                        }
                        else -> {
                            // There are both local and remote pre-reservations, but the local one has a lower id.
                            // This means current local pre-reservation should be deleted.
                            delete(localPreReservations[localIndex++])
                        }
                    }
                }
            } else if (remoteIndex < remotePreReservations.size) {
                // There is a remote pre-reservation, but no more local ones
                // This means current pre-reservation should be added.
                insertCheckingForeignKeys(remotePreReservations[remoteIndex++])
            } else {
                // Links are rebuilt only after every row is merged, because they are attached to
                // the rows this loop has just stored.
                updateStationsAndCarCategories(preReservationsResponse)
                break
            }
        }
    }

    fun updateStationsAndCarCategories(remotePreReservations: List<PreReservationResponse>) {
        val carCategories = CarManager.getCarCategories().blockingGet()

        val preReservationStations = mutableListOf<PreReservationStation>()
        val preReservationCarCategories = mutableListOf<PreReservationCarCategory>()

        // Only pre-reservations actually stored get links, so responses rejected for a missing
        // subscription are skipped here.
        getPreReservationsByIds(remotePreReservations.map { it.id }).blockingGet().forEach { preResa ->
            remotePreReservations.filter { it.id == preResa.id }.forEach { pr ->
                // Add stations to preReservationStations list
                pr.stations.forEach { stationResponse ->
                    preReservationStations.add(PreReservationStation(
                            stationResponse.key,
                            preResa.id,
                            stationResponse.value.firstInQueue)
                    )
                }

                // Add CarCategory to preReservationCarCategories list
                pr.carCategories?.forEach { carCategoryUID ->
                    if (carCategories.map { it.uid }.contains(carCategoryUID)) {
                        // Category uids that are unknown locally are ignored, and a null
                        // carCategories list adds nothing.
                        preReservationCarCategories.add(PreReservationCarCategory(
                                preResa.id,
                                carCategoryUID
                        ))
                    }
                }
            }
        }

        // Delete non existing stations
        val remoteIds = remotePreReservations.map { it.id }
        AutoPartageDB.getDatabase().preReservationStationDao().getPreReservationStations().blockingGet().forEach { pr ->
            if (pr.preReservationId in remoteIds && preReservationStations.firstOrNull { station -> pr.stationUID == station.stationUID && pr.preReservationId == station.preReservationId } == null) {
                // Deletes only this link, and only for a pre-reservation passed in.
                // A link is kept if its response still references its station.
                AutoPartageDB.getDatabase().preReservationStationDao().delete(pr)
            }
        }

        // Insert and delete current pre resa stations
        preReservationStations.forEach { preReservationStation ->
            if (StationDataManager.getStationByIdTransaction(preReservationStation.stationUID) != null) {
                // A link is inserted only when its station exists locally; otherwise the link is
                // deleted.
                AutoPartageDB.getDatabase().preReservationStationDao().insert(preReservationStation)
            } else {
                AutoPartageDB.getDatabase().preReservationStationDao().delete(preReservationStation)
            }
        }

        // Insert and delete current pre resa car categories
        preReservationCarCategories.forEach { preReservationCarCategory ->
            CarManager.getCarCategories().blockingGet().firstOrNull { it.uid == preReservationCarCategory.carCategoryUID }?.let {
                AutoPartageDB.getDatabase().preReservationCarCategoryDao().insert(preReservationCarCategory)
            } ?: run {
                AutoPartageDB.getDatabase().preReservationCarCategoryDao().delete(preReservationCarCategory)
            }
        }
    }

    @Transaction
    fun addPreReservation(preReservationResponse: PreReservationResponse) {
        // Unlike mergeFromRemote, this insert does not check that the subscription exists.
        insert(PreReservation(preReservationResponse))
        updateStationsAndCarCategories(listOf(preReservationResponse))
    }

    @Transaction
    fun cancelPreReservation(preReservationId: Int) {
        // Loads every row and filters in memory. An unknown id makes this a no-op.
        val preReservation = getPreReservations().blockingGet().firstOrNull { it.id == preReservationId }
        preReservation?.let {
            // Sets the status on the loaded row, and the whole row is written back.
            preReservation.status = Reservation.Status.CANCELLED
            update(it)
        }
    }

    /**
     * Room fills stations and categories through their preReservationId column, matched against
     * this row's id.
     */
    data class CompletePreReservation(
            @Embedded var preReservation: PreReservation? = null,

            @Relation(entity = PreReservationStation::class, parentColumn = "id", entityColumn = "preReservationId")
            var stations: List<CompletePreReservationStation> = mutableListOf(),

            @Relation(entity = PreReservationCarCategory::class, parentColumn = "id", entityColumn = "preReservationId")
            var carCategories: List<CompletePreReservationCarCategory> = mutableListOf()
    )

    data class CompletePreReservationStation(
            @Embedded var preReservationStation: PreReservationStation? = null,

            @Relation(parentColumn = "stationUID", entityColumn = "stationUID")
            var _stations: List<Station> = mutableListOf(),

            @Relation(parentColumn = "preReservationId", entityColumn = "id")
            var _preReservations: List<PreReservation> = mutableListOf()
    ) {
        /**
         * first() throws NoSuchElementException when no Station row matches stationUID.
         */
        val station
            get() = _stations.first()

        /**
         * first() throws NoSuchElementException when no PreReservation row matches
         * preReservationId.
         */
        val preReservation
            get() = _preReservations.first()
    }

    data class CompletePreReservationCarCategory(
            @Embedded var preReservationCarCategory: PreReservationCarCategory? = null,

            @Relation(parentColumn = "carCategoryUID", entityColumn = "uid")
            var _carCategories: List<CarCategory> = mutableListOf()
    ) {
        /**
         * first() throws NoSuchElementException when no CarCategory row matches carCategoryUID.
         */
        val carCategory
            get() = _carCategories.first()
    }
}
