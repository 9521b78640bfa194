/*
 * Disables a view, then re-enables it through a runnable posted on the view's own queue.
 */
package com.torsavio.module.basecommon.extens

import android.view.View

/**
 * Takes no clicks for the next [millis] ms: called right after a click opened something (and again
 * when that closes), so a quick second tap does not open it twice or fall through.
 */
fun View.debounceClick(millis: Long = 500) {
    isEnabled = false
    postDelayed({ isEnabled = true }, millis)
}
