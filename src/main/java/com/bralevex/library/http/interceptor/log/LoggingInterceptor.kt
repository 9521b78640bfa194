/*
 * Logs a line before each call and one after it with status, URL, time and the start of the answer
 * body. A failed call is logged and its exception rethrown unchanged.
 */
package com.bralevex.library.http.interceptor.log

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Logs each call: method, url, status, time taken and the answer body (up to [maxBodyLength]).
 */
class LoggingInterceptor private constructor(private val tag: String, private val maxBodyLength: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d(tag, "--> ${request.method} ${request.url}")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(tag, "<-- HTTP FAILED: $e")
            throw e
        }
        // The time covers only the wait for the headers, since proceed returns before the body is
        // read.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        // peekBody copies at most maxBodyLength bytes without consuming the answer, so the caller
        // still reads the whole body.
        val body = response.peekBody(maxBodyLength).string()
        Log.d(tag, "<-- ${response.code} ${request.url} (${tookMs}ms)\n$body")
        return response
    }

    class Builder {
        private var tag = "VenusHttp"
        /**
         * Only the tag can be changed, so this stays at 65536 bytes.
         */
        private var maxBodyLength = 64 * 1024L

        fun tag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun build(): LoggingInterceptor = LoggingInterceptor(tag, maxBodyLength)
    }
}
