/*
 * Holds the single local user record, with uid 1 by default and in both secondary constructors,
 * plus token, push preferences and optional profile details.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.local.model.UserToken

data class User(
    val uid: Int = 1,
    var username: String?,
    var oauthToken: UserToken?,
    var activeSubscriptionUID: Int? = null,
    var preferredCarCategoryID: String? = null,
    var pushPrefsMarketing: Boolean = true,
    var pushPrefsSoftware: Boolean = true,
    var pushPrefsPartners: Boolean = false,
    var userInfo: UserInfo? = null,
    var lastReviewedRentalUID: String? = null
) {
    /**
     * Starts a user from a login result, leaving marketing and software pushes on and partner
     * pushes off.
     */
    constructor(username: String?, oauthToken: UserToken?) : this(
        uid = 1,
        username = username,
        oauthToken = oauthToken
    )
    /**
     * Copies every field of the given user except userInfo, which is replaced, and uid, which is
     * reset to 1.
     */
    constructor(user: User, userInfo: UserInfo) : this(
        uid = 1,
        username = user.username,
        oauthToken = user.oauthToken,
        activeSubscriptionUID = user.activeSubscriptionUID,
        preferredCarCategoryID = user.preferredCarCategoryID,
        pushPrefsMarketing = user.pushPrefsMarketing,
        pushPrefsSoftware = user.pushPrefsSoftware,
        pushPrefsPartners = user.pushPrefsPartners,
        userInfo = userInfo,
        lastReviewedRentalUID = user.lastReviewedRentalUID
    )
}
