package com.ixrotec.autopartage.data.remote.oauth

import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.utils.MoshiHelper
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the OAuth service: its own client, without the API interceptor and authenticator (they
 * ask this service for tokens), with the app's client credentials as Basic authorization.
 */
object ServiceGeneratorOAuth {

    private fun createHttpClient(): OkHttpClient {
        val credentials = Credentials.basic(ConfigDataManager.backEndApiClientId, ConfigDataManager.backEndApiClientSecret)
        return OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build()) }
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build()
    }

    fun <S> createService(url: String, serviceClass: Class<S>): S {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(createHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(MoshiHelper.ktBuilder()))
            .build()
            .create(serviceClass)
    }
}
