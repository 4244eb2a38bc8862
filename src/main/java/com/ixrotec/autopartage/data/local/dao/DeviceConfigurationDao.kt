/*
 * Reads and clears the device configuration table, treated as holding one row: getDeviceConfig
 * returns only the first row, and deleteDeviceConfig empties the table.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.annotation.Nullable
import androidx.room.Dao
import androidx.room.Query
import com.ixrotec.autopartage.data.local.entity.DeviceConfiguration

import io.reactivex.Single

@Dao
interface DeviceConfigurationDao : BaseDao<DeviceConfiguration> {
    @Nullable
    @Query("SELECT * FROM device_configuration LIMIT 1")
    fun getDeviceConfig(): Single<DeviceConfiguration>

    @Query("DELETE FROM device_configuration")
    fun deleteDeviceConfig()
}
