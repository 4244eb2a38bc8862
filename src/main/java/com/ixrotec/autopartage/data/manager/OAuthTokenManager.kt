package com.ixrotec.autopartage.data.manager

import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.local.model.ClientToken
import com.ixrotec.autopartage.data.local.model.UserToken
import com.ixrotec.autopartage.data.remote.NetworkManager
import io.reactivex.Maybe
import timber.log.Timber

/**
 * The OAuth tokens that the API calls carry: the signed-in user's token (kept in the User row),
 * else the app's client token (kept encrypted in the App row by AppConfigManager).
 */
class OAuthTokenManager private constructor() {

    companion object {
        private var instance: OAuthTokenManager? = null

        @Synchronized
        fun getInstance(): OAuthTokenManager {
            if (instance == null) {
                instance = OAuthTokenManager()
            }
            return instance as OAuthTokenManager
        }
    }

    private var clientTokenStored = false

    private fun getUserToken(): UserToken? = UserDataManager.getUser().blockingGet()?.oauthToken

    /**
     * The valid access token of the user when one is signed in, else the app's valid client
     * token; null when the one that counts is missing or expired.
     */
    fun getAccessToken(): String? {
        return if (UserDataManager.isUserSignedIn()) {
            getUserToken()?.takeIf { it.isValid }?.accessToken
        } else {
            AppConfigManager.getOAuthToken()?.takeIf { it.isValid }?.accessToken
        }
    }

    fun getAuthorizationHeader(): String = "Bearer ${getAccessToken().orEmpty()}"

    /**
     * Asks a new token for the signed-in user with its refresh token and stores it; without a user,
     * asks a new client token. Runs at once, one caller at a time (the next one reads the stored
     * new token), so it must not be called on the main thread. Empty when it can't: a refresh
     * token that the server refuses forgets the user.
     */
    @Synchronized
    fun refreshToken(): Maybe<Any> {
        val user = UserDataManager.getUser().blockingGet()
        if (user == null) {
            getClientCredentials()
            if (!clientTokenStored) return Maybe.empty()
            return AppConfigManager.getOAuthToken()?.let { Maybe.just<Any>(it) } ?: Maybe.empty()
        }
        val refreshToken = user.oauthToken?.refreshToken ?: return Maybe.empty()
        Timber.d("[Network][OAuth] Refresh the user token")
        return try {
            val token = UserToken(NetworkManager.getInstance().getRefreshToken(refreshToken).blockingGet())
            user.oauthToken = token
            AutoPartageDB.getDatabase().userDao().update(user)
            Maybe.just<Any>(token)
        } catch (e: Exception) {
            if (ErrorManager.getRequestError(e).isErrorInvalidRefreshToken()) {
                Timber.d("[Network][OAuth] Refresh token refused: the user is signed out")
                AutoPartageDB.getDatabase().userDao().deleteUser()
            }
            Maybe.empty()
        }
    }

    /**
     * Asks a client token for the app and stores it; returns once it is stored (or refused).
     */
    @Synchronized
    fun getClientCredentials() {
        clientTokenStored = false
        try {
            val response = NetworkManager.getInstance().getClientCredentialsToken().blockingGet()
            AppConfigManager.updateClientToken(ClientToken(response))
            clientTokenStored = true
        } catch (e: Exception) {
            Timber.d("[Network][OAuth] No client token: ${e.message}")
        }
    }
}
