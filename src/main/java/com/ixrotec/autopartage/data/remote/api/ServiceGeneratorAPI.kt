/*
 * Builds Retrofit service proxies for a base URL, each backed by its own new OkHttpClient. The
 * client trusts the platform's default certificate store and routes calls through
 * NetworkOkHttpInterceptorAPI, both as an interceptor and as an authenticator. Responses are
 * adapted with RxJava2 and converted with the app's Moshi.
 */
package com.ixrotec.autopartage.data.remote.api

import com.ixrotec.autopartage.data.remote.TLSSocketFactory
import com.ixrotec.autopartage.utils.MoshiHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object ServiceGeneratorAPI {

    private fun createHttpClient(): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore loads the system default CA certificates; the cast picks the KeyStore
        // overload of init.
        trustManagerFactory.init(null as KeyStore?)

        val trustManagers = trustManagerFactory.trustManagers
        // OkHttp pairs the socket factory with exactly one X509TrustManager, so any other setup
        // fails fast here.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
        var x509TrustManager: X509TrustManager? = trustManagers[0] as X509TrustManager
        clientBuilder.sslSocketFactory(TLSSocketFactory(trustManagers), x509TrustManager!!)

        clientBuilder.interceptors().add(NetworkOkHttpInterceptorAPI())
        // A second instance acts as the authenticator, which OkHttp calls when a response is 401.
        clientBuilder.authenticator(NetworkOkHttpInterceptorAPI())
        // 2 * 60 = 120 seconds for connect and read; the write timeout keeps OkHttp's default.
        var timeout = 2 * 60
        clientBuilder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        clientBuilder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)

        return clientBuilder.build()
    }

    /**
     * serviceClass must be an interface, and each call builds a fresh client with its own
     * connection pool.
     */
    fun <S> createService(url: String, serviceClass: Class<S>): S {
        val builder = Retrofit.Builder()
        builder.baseUrl(url)
        builder.client(createHttpClient())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // The app's Moshi: the models are Kotlin classes, most with @field:Json names
        builder.addConverterFactory(MoshiConverterFactory.create(MoshiHelper.ktBuilder()))
        return builder.build().create(serviceClass)
    }
}
