package com.ixrotec.autopartage.ui.account.badge

import com.ixrotec.autopartage.data.local.entity.Subscription

/**
 * Colour of the "!" badge of a subscription whose payment mode needs an update: orange while the
 * payment mode only expires soon, red once it is invalid.
 */
object BadgeHelper {

    fun isBadgeOrange(subscription: Subscription): Boolean = subscription.isPaymentModeExpiringSoon()

    /**
     * Orange only when no subscription of the list needs the red badge.
     */
    fun isBadgeExclusivelyOrange(subscriptions: List<Subscription>): Boolean = subscriptions.all { isBadgeOrange(it) }
}
