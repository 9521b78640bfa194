/*
 * An OkHttp Dns that asks the system resolver and caches each host's latest successful answer;
 * getInstance gives the one shared resolver.
 */
package com.bralevex.library

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap

/**
 * The system resolver, keeping each host's last good answer to fall back on when a lookup fails
 * (e.g. a flaky mobile network).
 */
class DnsProvider private constructor() : Dns {

    private val lastGood = ConcurrentHashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            // Each success overwrites the host's cached list, so the fallback is always the newest
            // answer.
            Dns.SYSTEM.lookup(hostname).also { lastGood[hostname] = it }
        } catch (e: UnknownHostException) {
            // Only UnknownHostException falls back; with no earlier answer for the host, the
            // original exception is rethrown.
            lastGood[hostname] ?: throw e
        }
    }

    companion object {
        @Volatile
        private var instance: DnsProvider? = null

        @JvmStatic
        fun getInstance(): DnsProvider =
            instance ?: synchronized(this) { instance ?: DnsProvider().also { instance = it } }
    }
}
