/*
 * Clears, reads and reconciles the local car category table against a server list. mergeFromRemote
 * sorts both lists by uid and advances two indices. A remote uid below the current local one is
 * new and inserted, a local uid below the current remote one is gone and deleted, and equal uids
 * are written only when the objects differ.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.CarCategory

import io.reactivex.Single

@Dao
interface CarCategoryDao : BaseDao<CarCategory> {
    /**
     * Removes every row, unlike the inherited delete, which removes only the entities passed to
     * it.
     */
    @Query("DELETE FROM car_categories")
    fun delete()

    @Query("SELECT * FROM car_categories ORDER BY uid ASC")
    fun getCarCategories() : Single<List<CarCategory>>

    @Transaction
    fun mergeFromRemote(carCategories: List<CarCategory>) {
        val localCarCategories = getCarCategories().blockingGet().sortedBy{ it.uid }
        val remoteCarCategories = carCategories.sortedBy { it.uid }

        var i = 0 // index for local list
        var j = 0 // index for remote list
        // Each branch advances at least one index, so the loop ends once both lists are consumed.
        while (true) {
            if (i < localCarCategories.size) {
                if (j < remoteCarCategories.size) {
                    when {
                        localCarCategories[i].uid > remoteCarCategories[j].uid -> {
                            insert(remoteCarCategories[j])
                            j++
                        }
                        localCarCategories[i].uid == remoteCarCategories[j].uid -> {
                            // Compares with the entity's equals, so a match that is unchanged
                            // costs no write.
                            if (localCarCategories[i] != remoteCarCategories[j]) {
                                update(remoteCarCategories[j])
                            }
                            i++
                            j++
                        }

                        else -> {
                            delete(localCarCategories[i])
                            i++
                        }
                    }
                } else {
                    delete(localCarCategories[i])
                    i++
                }
            } else if (j < remoteCarCategories.size) {
                insert(remoteCarCategories[j])
                j++
            } else {
                break
            }
        }
    }
}
