package com.bralevex.library.baselibrary.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Single-thread executors keyed by tag: work submitted under one tag runs in order.
 */
object GlobalTool {
    private val executors = ConcurrentHashMap<String, ExecutorService>()

    @JvmStatic
    fun getExecutor(tag: String): ExecutorService {
        val current = executors[tag]
        if (current != null && !current.isShutdown) return current
        val created = Executors.newSingleThreadExecutor { r -> Thread(r, "tool-$tag").apply { isDaemon = true } }
        executors[tag] = created
        return created
    }

    private val handler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    /** A handler on the main thread. */
    @JvmStatic
    fun getMainHandler(): android.os.Handler = handler
}
