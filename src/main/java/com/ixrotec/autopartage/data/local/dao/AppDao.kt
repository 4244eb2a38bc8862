/*
 * Room DAO for the single-row app table on top of BaseDao's writes; the etag query emits again on
 * each change to the table, and emits an empty list while no row exists.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixrotec.autopartage.data.local.entity.App

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AppDao : BaseDao<App> {
    @Query("DELETE FROM app")
    fun delete()

    @Query("SELECT * FROM app")
    fun getAppConfig(): Single<List<App>>

    @Query("SELECT stationRefreshEtag FROM app")
    fun observeStationRefreshEtag(): Flowable<List<String>>
}
