package com.ixrotec.autopartage.data.remote.api

import com.ixrotec.autopartage.data.remote.TLSSocketFactory
import o.c0
import r.e0.a.g_2
import r.z
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object ServiceGeneratorAPI {

    private fun createHttpClient(): c0 {
        val clientBuilder = c0.a()
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)

        val trustManagers = trustManagerFactory.trustManagers
        // Exactly one X509TrustManager is required; any other result throws, listing what was
        // returned.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
        var x509TrustManager: X509TrustManager? = trustManagers[0] as X509TrustManager
        clientBuilder.c(TLSSocketFactory(trustManagers), x509TrustManager!!)

        clientBuilder.c_3.add(NetworkOkHttpInterceptorAPI())
        clientBuilder.g = NetworkOkHttpInterceptorAPI()
        // 2 * 60 = 120 seconds, applied by both following calls.
        var timeout = 2 * 60
        clientBuilder.b(timeout.toLong(), TimeUnit.SECONDS)
        clientBuilder.a(timeout.toLong(), TimeUnit.SECONDS)

        return c0(clientBuilder)
    }

    /**
     * Every call builds a new HTTP client through createHttpClient.
     */
    fun <S> createService(url: String, serviceClass: Class<S>): S {
        val builder = z.b()
        builder.a(url)
        builder.c(createHttpClient())
        builder.e.add(g_2.b())
        builder.d.add(r.f0.a.a.c())
        return builder.b().b(serviceClass)
    }
}
