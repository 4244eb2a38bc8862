/*
 * Reads and writes stations together with their car counters, reservations and pre-reservations,
 * and applies two kinds of server data. updateAvailabilities loads the stations named in an
 * availability response and builds a new Station from each match. It keeps only car counters for
 * categories already stored, writes those counters through the car counter DAO, then writes the
 * stations with updateList. mergeFromRemote reconciles the whole station table with a server list
 * by uid and rewrites a shared station only when needsUpdateFromRemoteStation returns true.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.CarCounter
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface StationsDao : BaseDao<Station> {


    /**
     * Holds one counter row plus its category; carCategory is the first match, or null.
     */
    open class CompleteCarCounter {
        @Embedded
        var carCounter: CarCounter? = null

        @Relation(parentColumn = "carCategoryUID", entityColumn = "uid", entity = CarCategory::class)
        var _carCategories: List<CarCategory> = ArrayList()

        val carCategory: CarCategory? get() = _carCategories.firstOrNull()
    }

    /**
     * Room fills each list with rows whose stationUID equals this station's uid. toString leaves
     * out reservations and preReservations.
     */
    class CompleteStation {
        @Embedded
        var station: Station? = null

        @Relation(parentColumn = "uid", entityColumn = "stationUID", entity = CarCounter::class)
        var carCounters: List<CompleteCarCounter> = ArrayList()

        @Relation(parentColumn = "uid", entityColumn = "stationUID", entity = Reservation::class)
        var reservations: List<Reservation> = ArrayList()

        @Relation(parentColumn = "uid", entityColumn = "stationUID", entity = PreReservationDao.CompletePreReservationStation::class)
        var preReservations: List<PreReservationDao.CompletePreReservationStation> = ArrayList()

        override fun toString(): String =
                "CompleteStation(station=$station, carCounters=$carCounters)"
    }

    @Transaction
    @Query("SELECT * FROM $STATIONS_TABLE_NAME WHERE uid = :id LIMIT 1")
    fun getStationById(id: String): Maybe<CompleteStation>

    /**
     * Matches on exact equality of both coordinates, so a LatLng that differs in its last digits
     * finds nothing. Room's Single then emits an error instead of a value.
     */
    @Transaction
    @Query("SELECT * FROM $STATIONS_TABLE_NAME WHERE latitude = :coordinate.latitude AND longitude= :coordinate.longitude LIMIT 1")
    fun getStationByCoordinate(coordinate: LatLng): Single<CompleteStation>


    @Transaction
    @Query("SELECT * FROM $STATIONS_TABLE_NAME WHERE uid in(:ids)")
    fun getStationsById(ids: List<String>): Single<List<CompleteStation>>


    /**
     * Takes no argument and clears every station row, unlike the delete(station) calls used in
     * mergeFromRemote.
     */
    @Query("DELETE FROM $STATIONS_TABLE_NAME")
    fun delete()

    @Transaction
    @Query("SELECT * FROM $STATIONS_TABLE_NAME")
    fun getStations(): Single<List<CompleteStation>>

    /**
     * Leaves out stations whose id column is null.
     */
    @Transaction
    @Query("SELECT * FROM $STATIONS_TABLE_NAME WHERE id is not null")
    fun observeStations(): Flowable<List<CompleteStation>>


    @Transaction
    fun updateAvailabilities(availStations: List<AvailabilitiesResponse.AvailabilitiesStation>) {
        // Categories are loaded once, with a blocking call, so every counter key is checked
        // against the same snapshot.
        val existingCarCategories = CarManager.getCarCategories().blockingGet()
        val updates = mutableListOf<Station>()
        val carCounters = mutableListOf<CarCounter>()
        // Only stations already stored are touched; ids in the response with no local row are
        // ignored. Each stored station is compared against every entry of availStations.
        for (completeStation in getStationsById(availStations.map { it.id }).blockingGet()) {
            // The !! assumes Room always fills the embedded station for a returned row.
            completeStation.station!!.run {
                for (availStation in availStations) {
                    if (uid == availStation.id) {
                        Station(this, availStation).apply {
                            updates.add(this)
                            // Only keep counters for car categories known locally
                            for (carCounter in availStation.carsCounter) {
                                // Each counter entry's key is looked up among category uids. When
                                // it matches, the key and the entry's value are stored with this
                                // station's uid.
                                existingCarCategories.firstOrNull { it.uid == carCounter.key }
                                        ?.let {
                                            carCounters.add(CarCounter(uid, carCounter.key, carCounter.value))
                                        }
                            }
                        }
                    }
                }
            }
        }
        // Counters are written before the station rows are updated.
        AutoPartageDB.getDatabase().carCounterDao().insertIgnoringForeignKeyErrors(carCounters)
        updateList(updates)
    }


    @Transaction
    fun mergeFromRemote(stations: List<Station>) {
        // Both lists are sorted with the same uid ordering used by the comparisons below, which
        // the walk needs in order to stay aligned.
        val oldList = getStations().blockingGet().map { it.station!! }.sortedBy { it.uid }
        val newList = stations.sortedBy { it.uid }
        // Walk both uid-sorted lists together: new uids are inserted, changed ones updated, missing ones deleted
        var i = 0
        var j = 0
        while (i < oldList.size) {
            if (j >= newList.size) {
                delete(oldList[i])
                i++
                continue
            }
            when {
                // The local uid is greater, so the incoming station has no stored row yet.
                oldList[i].uid > newList[j].uid -> {
                    insert(newList[j])
                    j++
                }
                oldList[i].uid == newList[j].uid -> {
                    // Unchanged stations are skipped, so no write is made for them.
                    if (oldList[i].needsUpdateFromRemoteStation(newList[j])) {
                        update(newList[j])
                    }
                    i++
                    j++
                }
                else -> {
                    // The local uid is smaller than the incoming one, so the server no longer
                    // lists this station.
                    delete(oldList[i])
                    i++
                }
            }
        }
        // Leftover incoming stations have uids above every stored uid.
        while (j < newList.size) {
            insert(newList[j])
            j++
        }
    }

}
