package com.ixrotec.autopartage.data.remote.simple

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import java.util.concurrent.TimeUnit

/**
 * ServiceGeneratorSimple is a class used to create every simple request down in [SimpleRequestService]
 * it always call [ServiceGeneratorSimple.createService] to get a clean instance with timeout of 120 seconds
 * without using [SessionManager]
 */
object ServiceGeneratorSimple {

    /**
     * Create a simple httpClient without [SessionManager]
     */
    private fun createHttpClient(): OkHttpClient {

        // A new client is built on each call, so no connection pool, timeout or interceptor is
        // shared between simple services or with the session client.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(120, TimeUnit.SECONDS)
        builder.readTimeout(120, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * The url is the Retrofit base URL. If it has a path, it must end with "/" or Retrofit rejects
     * it.
     */
    fun <S> createService(url: String, serviceClass: Class<S>): S {
        val builder = Retrofit.Builder()
            .baseUrl(url)
            .client(createHttpClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create().asLenient())
        return builder.build().create(serviceClass)
    }
}
