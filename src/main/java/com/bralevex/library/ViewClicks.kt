package com.bralevex.library

import android.content.Context
import android.view.View
import com.dorrenor.widget.toast.ToastUtils

/** A click listener that ignores clicks within interval ms of the last one it let through. */
fun View.setDebouncedClick(interval: Long = 500L, block: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            block()
        }
    }
}

/** A toast; the context is the caller's screen. */
@Suppress("UNUSED_PARAMETER")
fun showToast(context: Context, text: String?) = ToastUtils.show(text)
