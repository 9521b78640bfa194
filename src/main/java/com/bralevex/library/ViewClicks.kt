/*
 * Click helpers for views: a debounced click listener, and a toast wrapper that ignores its
 * context.
 */
package com.bralevex.library

import android.content.Context
import android.view.View
import com.dorrenor.widget.toast.ToastUtils

/** A click listener that ignores clicks within interval ms of the last one it let through. */
fun View.setDebouncedClick(interval: Long = 500L, block: () -> Unit) {
    // Each listener keeps its own last time, which moves only when a click is let through. With
    // 500 ms, clicks at 0, 300 and 600 run at 0 and 600.
    var last: Long? = null
    setOnClickListener {
        // The monotonic clock since boot: wall-clock changes neither block nor let through a click.
        val now = android.os.SystemClock.uptimeMillis()
        if (last == null || now - last!! >= interval) {
            last = now
            block()
        }
    }
}

/** A toast; the context is the caller's screen. */
@Suppress("UNUSED_PARAMETER")
fun showToast(context: Context, text: String?) = ToastUtils.show(text)
