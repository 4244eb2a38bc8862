/*
 * Adds language, charset, app identity and an Authorization header to each outgoing request,
 * fetching a token first if none is held. When the server answers 401, OkHttp calls authenticate,
 * which blocks on a token refresh and retries with the new header. Both paths read tokens from the
 * shared OAuthTokenManager.
 */
package com.ixrotec.autopartage.data.remote.api

import com.ixrotec.autopartage.data.manager.OAuthTokenManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.app.LanguageHelper
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber
import java.io.IOException

class NetworkOkHttpInterceptorAPI : Authenticator, Interceptor {

    /**
     * Fetched lazily from the singleton, so all token state lives in the manager rather than in
     * this class.
     */
    private val oAuthTokenManager: OAuthTokenManager by lazy { OAuthTokenManager.getInstance() }

    private fun addAuthorizationHeader(builder: Request.Builder) {
        val currentToken = oAuthTokenManager.getAuthorizationHeader()
        builder.header("Authorization", currentToken)
        Timber.d("[Network] AddAuthorizationHeader")
    }

    /**
     * Any code other than 401, such as a proxy challenge, returns null, and OkHttp then passes the
     * response on unchanged.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return if (response.code == 401) {
            Timber.d("[Network] Response code 401: refresh token needed: $response")
            // This blocks the OkHttp thread until the refresh finishes. If the refresh yields
            // null, null is returned and the 401 reaches the caller.
            val refreshToken = oAuthTokenManager.refreshToken().blockingGet()
            Timber.d("[Network][OAuth] Refresh authenticate token received: ${refreshToken != null}")
            refreshToken?.let {
                // The retry copies the failed request, and header() replaces its old Authorization
                // value with the manager's current one.
                response.request.newBuilder().apply { addAuthorizationHeader(this) }.build()
            }
        } else {
            null
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        builder
            .header("Accept-Language", LanguageHelper.getLocale().language)
            .header("Accept-Charset", "UTF-8")
            .header("X-AppIdentifier", BaseApp.packageName())
            .header("X-AppVersion", BaseApp.appVersion())

        // Without a stored token, a signed-in user's token is refreshed and awaited; otherwise
        // client credentials are requested. The header is then read from the manager.
        if (oAuthTokenManager.getAccessToken() == null) {
            if (UserDataManager.isUserSignedIn()) {
                Timber.d("[Network][OAuth] Refresh user token")
                oAuthTokenManager.refreshToken().blockingGet()
            } else {
                Timber.d("[Network][OAuth] Refresh client token")
                oAuthTokenManager.getClientCredentials()
            }
        }

        // header() overwrites any Authorization value the caller had set.
        addAuthorizationHeader(builder)

        return chain.proceed(builder.build())
    }
}
