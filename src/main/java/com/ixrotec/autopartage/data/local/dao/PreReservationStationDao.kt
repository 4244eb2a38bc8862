/*
 * Room access to pre-reservation station links: one-shot and observed reads of the whole table,
 * plus bulk removal by station.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixrotec.autopartage.data.local.entity.PreReservationStation

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface PreReservationStationDao : BaseDao<PreReservationStation> {

    @Query("SELECT * FROM pre_reservation_stations")
    fun getPreReservationStations(): Single<List<PreReservationStation>>

    @Query("SELECT * FROM pre_reservation_stations")
    fun observePreReservationStations(): Flowable<List<PreReservationStation>>

    /**
     * Removes every link to that station, across all pre-reservations, not just one
     * pre-reservation's link.
     */
    @Query("DELETE FROM pre_reservation_stations WHERE stationUID = :stationUID")
    fun deleteById(stationUID: String)
}
