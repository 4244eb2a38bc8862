/*
 * Reads and reconciles the local charges table. Queries put the latest start date first, with uid
 * breaking ties. An ongoing charge has no end date, and the most recent ended charge must also
 * have a duration. mergeFromRemote turns each ChargesResponse into a Charge, then merges by uid,
 * inserting remote-only rows, updating shared ones and deleting local-only ones.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Charge
import com.ixrotec.autopartage.data.remote.api.response.ChargesResponse

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ChargeDao : BaseDao<Charge> {
    @Query("SELECT * FROM charges ORDER BY start_date DESC, uid DESC")
    fun getCharges() : Single<List<Charge>>

    /**
     * Maybe completes empty when every charge has an end date; LIMIT 1 keeps the latest-starting
     * charge if several lack one.
     */
    @Query("SELECT * FROM charges WHERE charge_end_date IS NULL ORDER BY start_date DESC, uid DESC LIMIT 1")
    fun getOngoingCharge() : Maybe<Charge>

    @Query("SELECT * FROM charges ORDER BY start_date DESC, uid DESC")
    fun observeCharges(): Flowable<List<Charge>>

    @Query("SELECT * FROM charges WHERE charge_end_date IS NOT NULL AND duration_minutes IS NOT NULL ORDER BY start_date DESC, uid DESC LIMIT 1")
    fun observeMostRecentChargeEnded(): Flowable<Charge?>

    @Transaction
    fun mergeFromRemote(charges: List<ChargesResponse>) {
        val local = getCharges().blockingGet().sortedBy{ it.uid }
        // Re-sorted by uid ascending, because the two-index walk needs both lists in the same
        // order; getCharges' start_date order would not do.
        val remote = charges.map { Charge(it) }.sortedBy { it.uid }

        var i = 0 // index for local list
        var j = 0 // index for remote list
        while (true) {
            // Example: local uids [5,7], remote [7]: 5<7 deletes 5, 7==7 updates 7, then both
            // lists end.
            if (i < local.size) {
                if (j < remote.size) {
                    when {
                        local[i].uid > remote[j].uid -> {
                            insert(remote[j])
                            j++
                        }
                        local[i].uid == remote[j].uid -> {
                            update(remote[j])
                            i++
                            j++
                        }

                        else -> {
                            delete(local[i])
                            i++
                        }
                    }
                } else {
                    delete(local[i])
                    i++
                }
            } else if (j < remote.size) {
                insert(remote[j])
                j++
            } else {
                break
            }
        }
    }
}
