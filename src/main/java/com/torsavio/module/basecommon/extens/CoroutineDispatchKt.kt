/*
 * Shortcuts that run coroutine work on Dispatchers.Default. withDefaultContext suspends the caller
 * and returns the block's result. launchDefault starts the work without waiting and returns its
 * Job for cancellation.
 */
package com.torsavio.module.basecommon.extens

import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val mainHandler = Handler(Looper.getMainLooper())

suspend fun <T> withDefaultContext(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Default, block)
}

fun CoroutineScope.launchDefault(block: suspend CoroutineScope.() -> Unit): Job {
    return launch(Dispatchers.Default, block = block)
}
