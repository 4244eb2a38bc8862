/*
 * Room DAO for Subscription rows. It offers lists sorted newest beginningAt first, single-row
 * lookups filtered by status, a bulk expiry update, and a merge that reconciles stored
 * subscriptions with a remote list. The merge sorts both lists by uid and walks them side by side
 * to insert, update or delete rows. Whenever the "charging_service" feature is disabled, any
 * subscription that is not CAR_SHARING is stored as SUSPENDED. The nested classes load each
 * subscription with its car categories through the SubscriptionCarCategoryRelationship join table.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship
import com.ixrotec.autopartage.data.local.entity.User
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse

import io.reactivex.Maybe
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface SubscriptionDao : BaseDao<Subscription> {

    @Transaction
    @Query("SELECT * from Subscription ORDER BY beginningAt DESC")
    abstract fun observeSubscriptionsWithAllowedCarCategories(): Flowable<List<SubscriptionWithAllowedCarCategory>>

    @Transaction
    @Query("SELECT * from Subscription ORDER BY beginningAt DESC")
    abstract fun getSubscriptions(): Single<List<Subscription>>

    @Query("SELECT * from Subscription ORDER BY beginningAt DESC")
    abstract fun observeSubscriptions(): Flowable<List<Subscription>>

    /**
     * Returns rows in any of these six statuses, not only suspended ones.
     */
    @Query("SELECT * from Subscription WHERE status IN ('on_going', 'to_be_cancelled', 'pending_admin_approval', 'suspended', 'to_be_suspended', 'ending') ORDER BY beginningAt DESC")
    abstract fun getSuspendedSubs(): Maybe<List<Subscription>>

    /**
     * A Maybe of one entity emits the first row the query returns, so the ORDER BY makes it the
     * newest matching row.
     */
    @Query("SELECT * from Subscription WHERE status = 'on_going' AND id LIKE :id  ORDER BY beginningAt DESC")
    abstract fun getActiveSub(id: Int): Maybe<Subscription>

    /**
     * When several on_going sharing or charging rows exist, this emits the one with the latest
     * beginningAt.
     */
    @Query("SELECT * from Subscription WHERE status = 'on_going' AND (offerKind == 'sharing' OR offerKind == 'charging') ORDER BY beginningAt DESC")
    abstract fun getDefaultActiveSub(): Maybe<Subscription>

    @Query("SELECT * from Subscription WHERE status = 'on_going' OR status = 'pending_agreement' ORDER BY beginningAt DESC")
    abstract fun getValidSub(): Maybe<Subscription>

    @Query("SELECT * FROM Subscription WHERE id LIKE :id")
    abstract fun getSubscriptionById(id: Int): Maybe<Subscription>

    /**
     * strftime('%s', 'now') gives the current time in epoch seconds, and * 1000 compares it with
     * validUntil in milliseconds. Every expired row becomes suspended, whatever its current
     * status.
     */
    @Query("UPDATE SUBSCRIPTION SET status = 'suspended' WHERE validUntil < strftime('%s', 'now') * 1000")
    abstract fun updateStatusOffer()

    /**
     * For each remote subscription, this builds join rows only for car categories that
     * ConfigDataManager enables. It inserts them and never removes existing join rows. An empty
     * input does nothing.
     */
    open fun updateSubscriptionsWithAllowedCarCategories(remoteSubscriptions: List<SubscriptionResponse>) {
        remoteSubscriptions.forEach { subscription ->
            AutoPartageDB.getDatabase()
                .subscriptionCarCategoryDao()
                .insertIgnoringForeignKeyErrors(
                    subscription.carCategories
                        .filter { ConfigDataManager.isCarCategoryEnabled(it) }
                        .map { SubscriptionCarCategoryRelationship(subscription.subscriptionId, it) })
        }
    }

    /**
     * Merge the parameter subscriptions with the current subscriptions saved in Room, only updating what needs to be updated.
     */
    open fun updateUserSubscriptionsFromRemote(user: User, subscriptions: List<Subscription>) {
        // blockingGet returns null on an empty Maybe, so a user row is inserted only when none
        // exists. An existing user is left unchanged.
        if (AutoPartageDB.getDatabase().userDao().getUser().blockingGet() == null)
            AutoPartageDB.getDatabase().userDao().insert(user)

        // - For those that we have saved but are not present on subscriptions, we delete
        // - For the others, we update them if they need an update from remote
        // - We insert any Subscription id to our database if it's not present
        val savedSubscriptions = getSubscriptions().blockingGet()

        // Sort by uid for ease of processing
        val remote = subscriptions.sortedBy { it.uid }
        // Sorting both lists by uid lets one pass pair them up. Example: local uids [1,3], remote
        // [2,3]. Uid 1 < 2 deletes 1, 3 > 2 inserts 2, 3 == 3 checks for an update, and the local
        // list is then exhausted.
        val local = savedSubscriptions.sortedBy { it.uid }

        var remoteIndex = 0
        var localIndex = 0
        // The loop ends only through the two break branches, once either list is used up.
        loop@ while (true) {
            when {
                localIndex >= local.size -> {
                    // All remaining remote items need to be inserted
                    while (remoteIndex < remote.size) {
                        // This sets status on the caller's Subscription objects, because sortedBy
                        // copies the list but not its elements.
                        if (!ConfigDataManager.isFeatureEnabled("charging_service") && remote[remoteIndex].offerKind != BaseSubscription.OfferKind.CAR_SHARING) {
                            remote[remoteIndex].status = BaseSubscription.Status.SUSPENDED
                        }
                        insert(remote[remoteIndex++])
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
                    local[localIndex].uid == remote[remoteIndex].uid -> {
                        // The suspension rule runs only when an update is needed, so an unchanged
                        // row keeps its stored status.
                        if (local[localIndex].needsUpdateFromRemoteSubscription(remote[remoteIndex])) {
                            if (!ConfigDataManager.isFeatureEnabled("charging_service") && remote[remoteIndex].offerKind != BaseSubscription.OfferKind.CAR_SHARING) {
                                remote[remoteIndex].status = BaseSubscription.Status.SUSPENDED
                            }
                            update(remote[remoteIndex])
                        }
                        localIndex++
                        remoteIndex++
                    }
                    // Both lists are sorted, so a smaller local uid cannot appear later in remote
                    // and that row is gone remotely.
                    local[localIndex].uid < remote[remoteIndex].uid -> {
                        // Delete local item
                        delete(local[localIndex])
                        localIndex++
                    }
                    else -> {
                        // Current remote item should be inserted
                        if (!ConfigDataManager.isFeatureEnabled("charging_service") && remote[remoteIndex].offerKind != BaseSubscription.OfferKind.CAR_SHARING) {
                            remote[remoteIndex].status = BaseSubscription.Status.SUSPENDED
                        }
                        insert(remote[remoteIndex])
                        remoteIndex++
                    }
                }
            }
        }
    }

    /**
     * The read, the suspension rule and the write of a Subscription rebuilt from the stored row
     * and the new metas all run in one transaction.
     */
    @Transaction
    fun updateMetas(id: Int, metas: AvailabilitiesResponse.AvailabilitiesMeta) {
        val subscription = getSubscriptionById(id).blockingGet()
        if (!ConfigDataManager.isFeatureEnabled("charging_service") && subscription.offerKind != BaseSubscription.OfferKind.CAR_SHARING) {
            subscription.status = BaseSubscription.Status.SUSPENDED
        }
        update(Subscription(subscription, metas))
    }

    /**
     * Room matches the embedded Subscription's id to each join row's subscription_id, then expands
     * each join row into its CarCategory.
     */
    open class SubscriptionWithAllowedCarCategory {
        @Embedded
        var subscription: Subscription? = null

        @Relation(
            parentColumn = "id",
            entityColumn = "subscription_id",
            entity = SubscriptionCarCategoryRelationship::class
        )
        var carCategories: List<CompleteSubscriptionCarCategory> = mutableListOf()
    }

    open class CompleteSubscriptionCarCategory {
        @Embedded
        var subscriptionCarCategory: SubscriptionCarCategoryRelationship? = null

        @Relation(
            parentColumn = "car_category_id",
            entityColumn = "id",
            entity = CarCategory::class
        )
        var _carCategories: MutableList<CarCategory> = mutableListOf()

        /**
         * first() throws NoSuchElementException when no CarCategory row matches car_category_id.
         */
        val carCategory: CarCategory
            get() = _carCategories.first()
    }
}
