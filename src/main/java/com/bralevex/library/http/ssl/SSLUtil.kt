/*
 * Builds a TLS context on the given trust manager; the null key managers and random source take
 * the defaults. OkHttp receives the socket factory together with that same manager.
 */
package com.bralevex.library.http.ssl

import okhttp3.OkHttpClient
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Installs a TLS socket factory that trusts what the given trust manager trusts.
 */
object SSLUtil {

    @JvmStatic
    fun sslSocketFactor(builder: OkHttpClient.Builder, manager: X509TrustManager): OkHttpClient.Builder {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(manager), null)
        return builder.sslSocketFactory(context.socketFactory, manager)
    }
}
