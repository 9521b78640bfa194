/*
 * Keeps one lazily created single-thread executor per tag, plus a main-looper Handler. getExecutor
 * reuses a live executor and replaces a shut-down one, so a caller may shut an executor down and
 * the next call for that tag starts a new one.
 */
package com.bralevex.library.baselibrary.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Single-thread executors keyed by tag: work submitted under one tag runs in order.
 */
object GlobalTool {
    /** Posts to the main thread. */
    @JvmStatic
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Tags are never removed, so an executor stays in the map until it is replaced.
     */
    private val executors = ConcurrentHashMap<String, ExecutorService>()

    @JvmStatic
    fun getExecutor(tag: String): ExecutorService {
        val current = executors[tag]
        // A shut-down executor is not reused; a fresh one takes its place under the same tag.
        if (current != null && !current.isShutdown) return current
        // Worker threads are daemons named "tool-" plus the tag, so they do not keep the process
        // alive.
        val created = Executors.newSingleThreadExecutor { r -> Thread(r, "tool-$tag").apply { isDaemon = true } }
        // The new executor overwrites the map entry, which is how a shut-down executor gets
        // replaced.
        executors[tag] = created
        return created
    }

    /** The same main-thread handler, for the callers that ask for it with a call (Java sees mainHandler's getter). */
    @JvmName("mainHandlerForKotlin")
    fun getMainHandler(): android.os.Handler = mainHandler
}
