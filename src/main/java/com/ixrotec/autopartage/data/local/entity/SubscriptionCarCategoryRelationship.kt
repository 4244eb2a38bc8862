/*
 * Pairs one subscription ID with one car category UID.
 */
package com.ixrotec.autopartage.data.local.entity

data class SubscriptionCarCategoryRelationship(
    var subscriptionUid: Int,
    var carCategoryUid: String
)
