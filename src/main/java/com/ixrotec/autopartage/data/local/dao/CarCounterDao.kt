/*
 * Gives Room access to car counters: a delete of every row, plus two reads of all rows, one as
 * CarCounter entities and one as StationsDao.CompleteCarCounter. Both reads return plain lists, so
 * they run synchronously on the calling thread.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.CarCounter

@Dao
interface CarCounterDao : BaseDao<CarCounter> {
    @Query("DELETE FROM car_counters")
    fun delete()

    @Transaction
    @Query("SELECT * FROM car_counters")
    fun getCarCounters() : List<CarCounter>

    @Transaction
    @Query("SELECT * FROM car_counters")
    fun getCompleteCarCounters() : List<StationsDao.CompleteCarCounter>
}
