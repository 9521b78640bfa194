package com.bralevex.library.util.concurrent

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Named background pools, one per name, created on first use; destroy() shuts all of them down.
 */
object GlobalExecutor {
    private val ioExecutors = ConcurrentHashMap<String, ExecutorService>()

    @JvmStatic
    fun getIOExecutor(name: String): ExecutorService = ioExecutors.getOrPut(name) {
        Executors.newCachedThreadPool { r -> Thread(r, "io-$name").apply { isDaemon = true } }
    }

    @JvmStatic
    fun destroy() {
        ioExecutors.values.forEach { it.shutdownNow() }
        ioExecutors.clear()
    }
}
