package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Voucher
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager

import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface VoucherDao : BaseDao<Voucher> {

    @Query("SELECT * from Voucher ORDER BY startAt DESC")
    fun getVouchers(): Single<List<Voucher>>

    @Query("SELECT * from Voucher ORDER BY startAt DESC")
    fun observeVouchers(): Observable<List<Voucher>>

    /**
     * Inserts only when the parent subscription is stored. Otherwise the voucher is skipped
     * without error.
     */
    @Transaction
    fun insertCheckingForeignKeys(voucher: Voucher) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(voucher.subscriptionUID)?.let {
            insert(voucher)
        }
    }

    /**
     * An existing voucher whose subscription is no longer stored is deleted instead of updated.
     */
    @Transaction
    fun updateCheckingForeignKeys(voucher: Voucher) {
        SubscriptionDataManager.getSubscriptionByIdTransaction(voucher.subscriptionUID)?.let {
            update(voucher)
        } ?: delete(voucher)
    }

    /**
     * Merge the parameter vouchers with the current vouchers saved in Room, only updating what needs to be updated.
     */
    @Transaction
    fun mergeFromRemote(vouchers: List<Voucher>) {
        // - For those that we have saved but are not present on vouchers, we delete
        // - For the others, we update them from remote
        // We insert any Voucher id to our database if it's not present
        val savedVouchers = getVouchers().blockingGet()

        // Sort by uid for ease of processing
        val remote = vouchers.sortedBy { it.uid }
        // Both lists are sorted by uid so the walk below can pair them in one pass.
        val local = savedVouchers.sortedBy { it.uid }

        var remoteIndex = 0
        var localIndex = 0
        // Each pass advances at least one index. Inserts and updates go through the foreign-key
        // checks above.
        loop@ while (true) {
            when {
                localIndex >= local.size -> {
                    // All remaining remote items need to be inserted
                    while (remoteIndex < remote.size) {
                        insertCheckingForeignKeys(remote[remoteIndex++])
                    }
                    break@loop
                }

                remoteIndex >= remote.size -> {
                    // Delete all remaining local items since they're not in remote
                    while (localIndex < local.size) {
                        delete(local[localIndex++])
                    }
                    break@loop
                }

                else -> when {
                    // Matching vouchers are rechecked against their subscription. An orphan is
                    // removed even though it is still remote.
                    local[localIndex].uid == remote[remoteIndex].uid -> {
                        updateCheckingForeignKeys(remote[remoteIndex])
                        localIndex++
                        remoteIndex++
                    }

                    // A smaller local uid has no remote counterpart in the sorted list, so it is
                    // deleted.
                    local[localIndex].uid < remote[remoteIndex].uid -> {
                        // Delete local item
                        delete(local[localIndex])
                        localIndex++
                    }
                    else -> {
                        // Current remote item should be inserted
                        insertCheckingForeignKeys(remote[remoteIndex])
                        remoteIndex++
                    }
                }
            }
        }
    }
}
