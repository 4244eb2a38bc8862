/*
 * Room DAO for subscription and car category link rows, using only BaseDao's inherited operations.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import com.ixrotec.autopartage.data.local.entity.SubscriptionCarCategoryRelationship

@Dao
interface SubscriptionCarCategoryDao : BaseDao<SubscriptionCarCategoryRelationship>
