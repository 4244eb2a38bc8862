/*
 * Generic Room DAO contract that every DAO below extends, giving insert, update and delete for one
 * entity type. Inserts and updates replace on conflict. The two insertIgnoringForeignKeyErrors
 * wrappers catch any Exception from insert, not only foreign-key failures, and print its stack
 * trace.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<in T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: List<T>)

    fun insertIgnoringForeignKeyErrors(obj: T) {
        try {
            insert(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun insertIgnoringForeignKeyErrors(obj: List<T>) {
        try {
            insert(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the number of rows removed.
     */
    @Delete
    fun delete(vararg obj: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg obj: T)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateList(obj: List<T>)
}
