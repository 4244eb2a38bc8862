/*
 * Reads bills from the local table and reconciles it with a bill list from the server.
 * mergeFromRemote sorts both lists by uid and walks them with two indices. Uids found only
 * remotely are inserted, shared uids are updated, and uids found only locally are deleted. Both
 * the insert and update paths first look up the bill's subscription through
 * SubscriptionDataManager. A bill whose subscription is missing is skipped on insert, and deleted
 * locally instead of being updated.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Bill
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface BillDao : BaseDao<Bill> {
    @Query("SELECT * FROM bills ORDER BY uid ASC")
    fun observeBills(): Flowable<List<Bill>>

    @Query("SELECT * FROM bills ORDER BY uid ASC")
    fun getBills() : Single<List<Bill>>

    fun insertCheckingForeignKeys(bill: Bill) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(bill.subscriptionUID)?.let {
            insert(bill)
        }
    }

    fun updateCheckingForeignKeys(bill: Bill) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(bill.subscriptionUID)?.let {
            update(bill)
        } ?: run {
            delete(bill)
        }
    }

    @Transaction
    fun mergeFromRemote(bills: List<Bill>) {
        // blockingGet runs the query synchronously on the calling thread, so the merge works on a
        // snapshot read inside the transaction.
        val localBills = getBills().blockingGet().sortedBy{ it.uid }
        val remoteBills = bills.sortedBy { it.uid }

        var i = 0 // index for local list
        var j = 0 // index for remote list
        // Example: local uids [1,3], remote [2,3,4]: 1<2 deletes 1, 3>2 inserts 2, 3==3 updates 3,
        // local ends so 4 is inserted, then both ends break.
        while (true) {
            if (i < localBills.size) {
                if (j < remoteBills.size) {
                    when {
                        localBills[i].uid > remoteBills[j].uid -> {
                            insertCheckingForeignKeys(remoteBills[j])
                            j++
                        }
                        localBills[i].uid == remoteBills[j].uid -> {
                            updateCheckingForeignKeys(remoteBills[j])
                            i++
                            j++
                        }

                        else -> {
                            delete(localBills[i])
                            i++
                        }
                    }
                } else {
                    delete(localBills[i])
                    i++
                }
            } else if (j < remoteBills.size) {
                insertCheckingForeignKeys(remoteBills[j])
                j++
            } else {
                break
            }
        }
    }
}
