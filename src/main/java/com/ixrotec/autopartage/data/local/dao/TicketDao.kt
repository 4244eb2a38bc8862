package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Ticket

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Room DAO for tickets, newest printedAt first.
 */
@Dao
interface TicketDao : BaseDao<Ticket> {

    @Query("SELECT * from Ticket ORDER BY printedAt DESC")
    fun getTickets(): Single<List<Ticket>>

    @Query("SELECT * from Ticket ORDER BY printedAt DESC")
    fun observeTickets(): Flowable<List<Ticket>>

    /**
     * Merge the parameter tickets with the current tickets saved in Room, only updating what needs to be updated.
     */
    @Transaction
    fun mergeFromRemote(tickets: List<Ticket>) {
        // For those that we have saved but are not present on tickets, we delete
        // - For the others, we update them from remote
        // We insert any Ticket id to our database if it's not present
        val savedTickets = getTickets().blockingGet()

        // Sort by uuid for ease of processing
        val remote = tickets.sortedBy { it.uuid }
        // Both lists use the same uuid ordering. The comparisons below rely on it to tell a
        // missing local row from a missing remote one.
        val local = savedTickets.sortedBy { it.uuid }

        var remoteIndex = 0
        var localIndex = 0
        // Each pass advances at least one index, so this ends after at most local.size +
        // remote.size passes.
        loop@ while (true) {
            when {
                localIndex >= local.size -> {
                    // All remaining remote items need to be inserted
                    while (remoteIndex < remote.size) insert(remote[remoteIndex++])
                    break@loop
                }

                remoteIndex >= remote.size -> {
                    // Delete all remaining local items since they're not in remote
                    while (localIndex < local.size) delete(local[localIndex++])
                    break@loop
                }

                else -> when {
                    local[localIndex].uuid == remote[remoteIndex].uuid -> {
                        // Matching tickets are always overwritten with the remote copy; no change
                        // check is made.
                        update(remote[remoteIndex])
                        localIndex++
                        remoteIndex++
                    }
                    // A smaller local uuid cannot occur later in the sorted remote list, so the
                    // local ticket is deleted.
                    local[localIndex].uuid < remote[remoteIndex].uuid -> {
                        // Delete local item
                        delete(local[localIndex])
                        localIndex++
                    }
                    else -> {
                        // Current remote item should be inserted
                        insert(remote[remoteIndex])
                        remoteIndex++
                    }
                }
            }
        }
    }
}
