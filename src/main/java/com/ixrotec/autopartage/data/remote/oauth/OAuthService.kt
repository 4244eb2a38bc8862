package com.ixrotec.autopartage.data.remote.oauth

import com.ixrotec.autopartage.data.remote.oauth.response.AccessTokenResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth2 token endpoint. The client id and secret go in a Basic Authorization header that
 * ServiceGeneratorOAuth adds to every call.
 */
interface OAuthService {

    @POST("o/token/?grant_type=client_credentials")
    fun getClientCredentialsToken(): Single<AccessTokenResponse>

    @FormUrlEncoded
    @POST("o/token/")
    fun getAccessToken(
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<AccessTokenResponse>

    @FormUrlEncoded
    @POST("o/token/")
    fun getRefreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Single<AccessTokenResponse>
}
