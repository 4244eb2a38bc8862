/*
 * Room DAO for the User table. It gives one-shot and observed reads of the user, row counts,
 * deletion of all users, and reads that pair the user with its subscriptions.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.User

import io.reactivex.Maybe
import io.reactivex.Flowable

@Dao
interface UserDao : BaseDao<User> {

    /**
     * LIMIT 1 returns one row even if several exist; the Maybe completes empty when the table is
     * empty.
     */
    @Query("SELECT * from User LIMIT 1")
    fun getUser(): Maybe<User>

    @Query("SELECT * from User")
    fun observeUser(): Flowable<User?>

    @Query("SELECT count(*) from User")
    fun countUser(): Maybe<Int>

    @Query("SELECT count(*) from User")
    fun observeCountUser(): Flowable<Int>

    @Query("DELETE FROM User")
    fun deleteUser()

    @Transaction
    @Query("SELECT * from User")
    fun getUserWithSubs(): Maybe<UserWithSubscriptions>

    @Transaction
    @Query("SELECT * from User")
    fun observeUserWithSubs(): Flowable<UserWithSubscriptions?>

    class UserWithSubscriptions {
        @Embedded
        var user: User? = null

        // Room fills this with every Subscription whose user_id equals the embedded user's uid.
        @Relation(
            parentColumn = "uid",
            entityColumn = "user_id"
        )
        var subscriptions: MutableList<Subscription> = mutableListOf()

        override fun toString(): String = "UserWithSubscriptions(user=$user, subscriptions=$subscriptions)"
    }
}
