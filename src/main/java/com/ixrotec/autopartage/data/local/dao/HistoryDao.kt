/*
 * Reads reservation history joined with stations, newest reservation start first. It comes either
 * as a one-off Single or as a Flowable that Room re-emits when the tables change. CompleteHistory
 * holds one History row plus the station rows whose uid matches its station_uid. @Transaction
 * makes Room load the row and its relation together.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.History
import com.ixrotec.autopartage.data.local.entity.Station

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface HistoryDao : BaseDao<History> {
    class CompleteHistory {
        @Embedded
        var history : History? = null
        @Relation(parentColumn = "station_uid", entityColumn = "uid", entity = Station::class)
        var _stations: List<StationsDao.CompleteStation> = ArrayList()

        /**
         * Null when no station row matches station_uid.
         */
        val completeStation: StationsDao.CompleteStation?
            get() = _stations.firstOrNull()
    }

    @Transaction
    @Query("SELECT * FROM history ORDER BY reservation_start_date DESC")
    fun getHistory() : Single<List<CompleteHistory>>

    @Transaction
    @Query("SELECT * FROM history ORDER BY reservation_start_date DESC")
    fun observeHistory() : Flowable<List<CompleteHistory>>
}
