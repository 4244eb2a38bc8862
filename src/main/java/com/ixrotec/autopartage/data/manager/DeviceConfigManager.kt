/*
 * Stores and checks the device configuration's activity refresh date through a DAO looked up on
 * each access. Reads use an RxJava Single subscribed on the io scheduler. Saving the date updates
 * the stored row, and when the read fails it inserts a new configuration instead, provided a user
 * is signed in.
 */
package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.dao.DeviceConfigurationDao
import com.ixrotec.autopartage.data.local.entity.DeviceConfiguration
import com.ixrotec.autopartage.data.local.ioThread
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

object DeviceConfigManager {

    /**
     * Looked up again on every access, so it always uses the current AutoPartageDB.getDatabase().
     */
    private val deviceConfigDao : DeviceConfigurationDao
        get() = AutoPartageDB.getDatabase().deviceConfigDao()

    /**
     * Runs on the calling thread; by default it inserts a DeviceConfiguration built with its
     * default values.
     */
    fun insert(deviceConfig: DeviceConfiguration = DeviceConfiguration()){
        deviceConfigDao.insert(deviceConfig)
    }

    private fun update(config: DeviceConfiguration){
        deviceConfigDao.update(config)
    }

    fun delete() {
        deviceConfigDao.deleteDeviceConfig()
    }

    /**
     * Each access builds a new Single, so every read queries again, and callers of blockingGet
     * still wait for it.
     */
    private val deviceConfig : Single<DeviceConfiguration> get() =
        deviceConfigDao.getDeviceConfig().subscribeOn(Schedulers.io())

    /**
     * Checks that the last activity refresh date is at most 2 minutes old
     */
    fun isActivityRefreshDateValid() : Boolean {

        try {

            deviceConfig.blockingGet()?.run {
                activityRefreshDate?.run {
                    val now = Calendar.getInstance().time

                    val diff = now.time - activityRefreshDate!!.time

                    // toMinutes truncates, so 2 min 59 s gives 2 and is valid while 3 min gives 3
                    // and is not; a future date gives a negative difference and counts as valid.
                    if(TimeUnit.MILLISECONDS.toMinutes(diff) > 2) {
                        return false
                    } else {
                        return true
                    }
                }?: return false
            } ?: return false


        } catch (e: Exception) {
            e.printStackTrace()
            /**
             * No device configuration is stored yet, so create one for a signed-in user
             */
            if(UserDataManager.isUserSignedIn()) {
                // The insert goes to ioThread, and false is returned without waiting for it.
                ioThread {
                    insert()
                }
            }
            return false
        }

    }

    /**
     * Returns at once; the read and then the update or insert finish later on the io scheduler.
     */
    fun saveActivityRefreshDate(){
        if(UserDataManager.isUserSignedIn()) {

            // If the read fails (no configuration yet), one is inserted with this refresh date.
            deviceConfig.observeOn(Schedulers.io()).subscribeBy(
                onSuccess = { deviceConfiguration ->
                    deviceConfiguration.activityRefreshDate = Calendar.getInstance().time
                    update(deviceConfiguration)
                }
                ,
                onError = {
                    it.printStackTrace()
                    ioThread {
                        insert(DeviceConfiguration(activityRefreshDate = Calendar.getInstance().time))
                    }
                })

        }
    }
}
