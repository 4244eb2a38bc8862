/*
 * Stores service notifications and makes the table match a server list. mergeFromRemote sorts the
 * stored rows and the supplied ones by ServiceNotification's own ordering, then inserts, updates
 * or deletes until the table matches the input. Reads come back newest date first, either once as
 * a Single or continuously as a Flowable.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.ServiceNotification

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ServiceNotificationDao : BaseDao<ServiceNotification> {

    @Query("SELECT * FROM $SERVICE_NOTIFICATION_TABLE_NAME ORDER BY date DESC")
    fun getNotifications(): Single<List<ServiceNotification>>

    @Query("SELECT * FROM $SERVICE_NOTIFICATION_TABLE_NAME ORDER BY date DESC")
    fun observeNotifications(): Flowable<List<ServiceNotification>>

    @Transaction
    fun mergeFromRemote(notifications: List<ServiceNotification>) {
        // sorted() relies on ServiceNotification's compareTo, and the walk also uses == to choose
        // an update. The merge is correct only if that ordering and equality agree for the same
        // notification.
        val oldList = getNotifications().blockingGet().sorted()
        val newList = notifications.sorted()
        // Walk both sorted lists together: new entries are inserted, equal ones updated, stale ones deleted
        var i = 0
        var j = 0
        while (i < oldList.size) {
            if (j >= newList.size) {
                delete(oldList[i])
                i++
                continue
            }
            when {
                oldList[i] > newList[j] -> {
                    insert(newList[j])
                    j++
                }
                oldList[i] == newList[j] -> {
                    update(newList[j])
                    i++
                    j++
                }
                else -> {
                    delete(oldList[i])
                    i++
                }
            }
        }
        // Leftover incoming notifications sort after every stored one and are inserted.
        while (j < newList.size) {
            insert(newList[j])
            j++
        }
    }
}
