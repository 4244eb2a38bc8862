package com.ixrotec.autopartage.data.remote.oauth.response

import com.squareup.moshi.Json
import java.util.Date

/**
 * Answer of the OAuth2 token endpoint. The expiration date is taken when the answer is read:
 * now plus expires_in seconds.
 */
data class AccessTokenResponse(
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "token_type") val tokenType: String?,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "scope") val scope: String?
) {
    val expirationDate: Date = Date(System.currentTimeMillis() + expiresIn * 1000)
}
