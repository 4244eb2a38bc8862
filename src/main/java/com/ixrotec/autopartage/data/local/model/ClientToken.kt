/*
 * Wraps an OAuth access token and its expiry date, copied from an AccessTokenResponse, and checks
 * that expiry against the current clock.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.remote.oauth.response.AccessTokenResponse
import java.util.Calendar
import java.util.Date

data class ClientToken(
    var accessToken: String?,
    var tokenType: String?,
    var tokenScope: String?,
    var tokenExpirationDate: Date
) {

    constructor(oauthToken: AccessTokenResponse) : this(
        oauthToken.accessToken,
        oauthToken.tokenType,
        oauthToken.scope,
        oauthToken.expirationDate
    )

    val isValid: Boolean
        get() {
            val now = Calendar.getInstance().time
            // Strictly before: at the exact expiry instant the token already counts as invalid.
            return now.before(tokenExpirationDate)
        }
}
