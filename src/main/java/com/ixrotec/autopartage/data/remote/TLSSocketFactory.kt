/*
 * Wraps an SSLSocketFactory built from an SSLContext for TLSv1.2 with the given trust managers,
 * and limits each socket it hands out to the TLSv1.1 and TLSv1.2 protocols. Every createSocket
 * overload delegates to the inner factory and passes the result through enableTLSOnSocket, while
 * the cipher-suite queries are forwarded unchanged.
 */
package com.ixrotec.autopartage.data.remote

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class TLSSocketFactory(trustManager: Array<TrustManager>) : SSLSocketFactory() {

    /**
     * Built on first use, so the SSLContext is created and initialised only when a socket or
     * cipher list is first requested; the null key managers and null random source leave both to
     * the provider defaults.
     */
    private val internalSSLSocketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLSv1.2").apply {
            init(null, trustManager, null)
        }.socketFactory
    }

    /**
     * Null and non-SSL sockets come back untouched; for an SSLSocket the enabled protocols are
     * replaced outright, so any other protocol the inner factory had enabled is dropped.
     */
    private fun enableTLSOnSocket(socket: Socket?): Socket? {
        if (socket == null || socket !is SSLSocket) {
            return socket
        }
        socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        return socket
    }

    override fun createSocket(): Socket? = enableTLSOnSocket(internalSSLSocketFactory.createSocket())

    override fun getDefaultCipherSuites(): Array<String> = internalSSLSocketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = internalSSLSocketFactory.supportedCipherSuites

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean) = enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose))

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int) = enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int) = enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort))

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int) = enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int) = enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort))

}
