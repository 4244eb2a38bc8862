/*
 * Reads marketing notifications, newest publication first, and reconciles the local table with a
 * server list. mergeFromRemote uses the same two-index merge as the other DAOs here. It sorts and
 * matches with MarketingNotification's own ordering and equality instead of a uid field.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.MarketingNotification

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface MarketingNotificationDao : BaseDao<MarketingNotification> {
    @Query("SELECT * FROM marketing_notifications ORDER BY publication_date DESC")
    fun observeNotifications(): Flowable<List<MarketingNotification>>

    @Query("SELECT * FROM marketing_notifications ORDER BY publication_date DESC")
    fun getNotifications(): Single<List<MarketingNotification>>

    @Transaction
    fun mergeFromRemote(notifications: List<MarketingNotification>) {
        // sorted() relies on MarketingNotification being Comparable. A pair that compares equal
        // but is not == goes to the else branch, so the local row is deleted rather than updated.
        val localMarketingNotifications = getNotifications().blockingGet().sorted()
        val remoteMarketingNotifications = notifications.sorted()

        var i = 0 // index for local list
        var j = 0 // index for remote list
        // Example: local [A,C], remote [B,C] in sort order: A<B deletes A, C>B inserts B, C==C
        // updates C, then both lists end.
        while (true) {
            if (i < localMarketingNotifications.size) {
                if (j < remoteMarketingNotifications.size) {
                    when {
                        // > uses compareTo, while == below uses equals.
                        localMarketingNotifications[i] > remoteMarketingNotifications[j] -> {
                            insert(remoteMarketingNotifications[j])
                            j++
                        }
                        localMarketingNotifications[i] == remoteMarketingNotifications[j] -> {
                            update(remoteMarketingNotifications[j])
                            i++
                            j++
                        }

                        else -> {
                            delete(localMarketingNotifications[i])
                            i++
                        }
                    }
                } else {
                    delete(localMarketingNotifications[i])
                    i++
                }
            } else if (j < remoteMarketingNotifications.size) {
                insert(remoteMarketingNotifications[j])
                j++
            } else {
                break
            }
        }
    }
}
