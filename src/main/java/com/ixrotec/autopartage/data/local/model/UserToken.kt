/*
 * Holds an OAuth token's strings and expiry date, built either directly or from an
 * AccessTokenResponse, and reports whether the expiry is still ahead of the device clock.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.data.remote.oauth.response.AccessTokenResponse
import java.util.Calendar
import java.util.Date

data class UserToken(
        var accessToken: String?,
        var tokenType: String?,
        var refreshToken: String?,
        var tokenScope: String?,
        var tokenExpirationDate: Date
) {
    constructor(response: AccessTokenResponse) : this(
            accessToken = response.accessToken,
            tokenType = response.tokenType,
            refreshToken = response.refreshToken,
            tokenScope = response.scope,
            tokenExpirationDate = response.expirationDate)

    val isValid: Boolean
        get() {
            val currentDate = Calendar.getInstance()
            val currentTime = currentDate.time
            // The comparison is strict: a token expiring at 10:00:00.000 is already invalid when
            // read at exactly that instant.
            return currentTime.before(tokenExpirationDate)
        }
}
